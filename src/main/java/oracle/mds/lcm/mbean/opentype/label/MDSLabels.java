/*
 * Wraps a list of MDSLabelInfo with a flag that marks the result as partial and an optional
 * message. The one-argument constructor always produces a complete result with no message, while
 * the three-argument constructor sets all three values.
 */
package oracle.mds.lcm.mbean.opentype.label;

import java.beans.ConstructorProperties;
import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;

public class MDSLabels implements Serializable {
    private static final long serialVersionUID = 0x1L;

    @XmlElement(name = "isPartialResult")
    private boolean mIsPartialResult = false;
    @XmlElement(name = "labels")
    private List<MDSLabelInfo> mLabels = null;
    @XmlElement(name = "message")
    private String mMessage = null;

    public MDSLabels() {}

    /**
     * Marks the result complete with no message, so the partial flag and the message cannot be set
     * through this path.
     */
    @ConstructorProperties({
        "labels"
    })
    public MDSLabels(List<MDSLabelInfo> labels) {
        // The list is stored by reference, and getLabels returns that same list.
        mLabels = labels;
        mIsPartialResult = false;
        mMessage = null;
    }

    @ConstructorProperties({
        "labels",
        "isPartialResult",
        "message"
    })
    public MDSLabels(List<MDSLabelInfo> labels, boolean isPartialResult, String message) {
        mLabels = labels;
        mIsPartialResult = isPartialResult;
        mMessage = message;
    }

    public List<MDSLabelInfo> getLabels() {
        return mLabels;
    }

    public boolean isPartialResult() {
        return mIsPartialResult;
    }

    public String getMessage() {
        return mMessage;
    }
}
