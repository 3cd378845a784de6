/*
 * Converts MDSLabels results, each a list of MDSLabelInfo entries plus a partial-result flag and
 * message, to and from JMX open data so they can pass through an MBean interface. toCompositeType
 * builds the outer CompositeType, whose "labels" item is a one-dimensional array of the per-label
 * CompositeType from labelInfoToCompositeType, and both types are built lazily and cached in
 * static fields. toCompositeData wraps each list entry through labelToCompositeData, and from
 * reverses this through getLabelFrom. Items are matched by position in the static name arrays, so
 * their order must agree with the OpenType arrays and with the index lookups. Open-data failures
 * are logged as severe and rethrown as RuntimeException.
 */
package oracle.mds.lcm.mbean.opentype.label;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.management.openmbean.ArrayType;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeDataSupport;
import javax.management.openmbean.CompositeType;
import javax.management.openmbean.OpenDataException;
import javax.management.openmbean.OpenType;
import javax.management.openmbean.SimpleType;

import oracle.as.jmx.framework.mapping.CustomOpenTypeMapper;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.lcm.mbean.resource.MDSMBeanBundle;

public class MDSLabelsCustomOpenTypeMapper implements CustomOpenTypeMapper<MDSLabels> {

    /**
     * Cached per-label type, null until the first labelInfoToCompositeType call; there is no
     * locking, so concurrent first calls may each build and store one.
     */
    private static CompositeType s_labelType;
    private static CompositeType s_Type;

    private static final String LABELS = "labels";
    private static final String IS_PARTIAL_RESULT = "isPartialResult";
    private static final String PARTIAL_RESULT_MESSAGE = "message";
    private static final String LABEL_NAME = "name";
    private static final String LABEL_COMMENT = "description";
    private static final String LABEL_CREATION_TIME = "creationTime";
    private static final String LABEL_IS_ASSOCIATED_WITH_SANDBOX = "isAssociatedWithSandbox";
    private static final String LABEL_SANDBOX_NAMES = "sandboxNames";
    private static final String LABEL_IS_DEPLOYMENT_LABEL = "isDeploymentLabel";

    private static final String LABELS_DESC = MDSMBeanBundle.get("LABELS_DESC");
    private static final String IS_PARTIAL_RESULT_DESC = MDSMBeanBundle.get("IS_PARTIAL_RESULT_DESC");
    private static final String PARTIAL_RESULT_MESSAGE_DESC = MDSMBeanBundle.get("PARTIAL_RESULT_MESSAGE_DESC");
    private static final String LABEL_NAME_DESC = MDSMBeanBundle.get("LABEL_NAME_DESC");
    private static final String LABEL_COMMENT_DESC = MDSMBeanBundle.get("LABEL_DESC");
    private static final String LABEL_CREATION_TIME_DESC = MDSMBeanBundle.get("LABEL_CREATION_TIME_DESC");
    private static final String LABEL_IS_ASSOCIATED_WITH_SANDBOX_DESC = MDSMBeanBundle.get("LABEL_IS_ASSOCIATED_WITH_SANDBOX_DESC");
    private static final String LABEL_SANDBOX_NAMES_DESC = MDSMBeanBundle.get("LABEL_SANDBOX_NAMES_DESC");
    private static final String LABEL_IS_DEPLOYMENT_LABEL_DESC = MDSMBeanBundle.get("LABEL_IS_DEPLOYMENT_LABEL_DESC");
    private static final String COMPOSITE_TYPE_DESC = MDSMBeanBundle.get("LABEL_INFO_COMPOSITE_DESC");
    private static final String ALL_LABELS_COMPOSITE_TYPE_DESC = MDSMBeanBundle.get("ALL_LABELS_COMPOSITE_TYPE_DESC");

    /**
     * Position matters: index 0 is name through index 5 is isDeploymentLabel, matching the
     * OpenType array in labelInfoToCompositeType and the indexes read in getLabelFrom.
     */
    private static String[] sLblItemNames = { LABEL_NAME, LABEL_COMMENT, LABEL_CREATION_TIME,
                                              LABEL_IS_ASSOCIATED_WITH_SANDBOX, LABEL_SANDBOX_NAMES,
                                              LABEL_IS_DEPLOYMENT_LABEL };
    /**
     * Descriptions pair with sLblItemNames by position, so both arrays must keep the same length
     * and order.
     */
    private static String[] sLblItemDescs = { LABEL_NAME_DESC, LABEL_COMMENT_DESC, LABEL_CREATION_TIME_DESC,
                                              LABEL_IS_ASSOCIATED_WITH_SANDBOX_DESC, LABEL_SANDBOX_NAMES_DESC,
                                              LABEL_IS_DEPLOYMENT_LABEL_DESC };

    /**
     * Index 0 is the labels array, 1 the partial flag, 2 the message; from reads items by these
     * indexes.
     */
    private static String[] sItemNames = { LABELS, IS_PARTIAL_RESULT, PARTIAL_RESULT_MESSAGE };
    private static String[] sItemDescs = { LABELS_DESC, IS_PARTIAL_RESULT_DESC, PARTIAL_RESULT_MESSAGE_DESC };

    public MDSLabelsCustomOpenTypeMapper() {
        super();
    }

    public CompositeType toCompositeType() {
        if ( s_Type != null ) {
            return s_Type;
        }
        try {
            CompositeType cType = labelInfoToCompositeType();
            // The three OpenTypes follow sItemNames order, so labels is an array of per-label
            // composites, isPartialResult a Boolean and message a String.
            s_Type = new CompositeType(MDSLabels.class.getName(), ALL_LABELS_COMPOSITE_TYPE_DESC, sItemNames,
                                            sItemDescs, new OpenType[] { new ArrayType(1, cType),
                                                                         SimpleType.BOOLEAN, SimpleType.STRING });

            return s_Type;
        } catch (OpenDataException e) {
            MDSLCMLogger.severe(e);
            throw new RuntimeException(e);
        }
    }

    public CompositeData toCompositeData(MDSLabels mdsLabels) {
        try {
            if ( mdsLabels == null ) {
                // A null input still yields a composite rather than null: no labels, not partial,
                // and no message.
                return new CompositeDataSupport(toCompositeType(), sItemNames, new Object[] { null, false, null });
            }


            List<MDSLabelInfo> allLabels = mdsLabels.getLabels();
            // A null list stays a null labels item, which from turns back into a null list,
            // distinct from an empty array.
            if ( allLabels == null ) {
                return new CompositeDataSupport(toCompositeType(), sItemNames,
                                                new Object[] { null, mdsLabels.isPartialResult(), mdsLabels.getMessage() });
            }

            // The array is sized to the list and i advances once per element, so for three labels
            // slots 0, 1 and 2 are filled in list order.
            CompositeData[] labels = new CompositeData[allLabels.size()];

            MDSLabelInfo label = null;
            int i = 0;
            for ( Iterator<MDSLabelInfo> iter = allLabels.iterator(); iter.hasNext(); ) {
                label = iter.next();
                labels[i++] = labelToCompositeData(label);
            }

            return new CompositeDataSupport(toCompositeType(), sItemNames,
                                            new Object[] { labels, mdsLabels.isPartialResult(), mdsLabels.getMessage() });
        } catch (OpenDataException ode) {
            MDSLCMLogger.severe(ode);
            throw new RuntimeException(ode);
        }
    }

    public MDSLabels from(CompositeData data) {
        if (data == null) {
            return null;
        }
        // Unboxing throws NullPointerException if the flag item is null; composites made by
        // toCompositeData always hold a boolean here.
        boolean isPartialResult = (Boolean) data.get(sItemNames[1]);
        List<MDSLabelInfo> labels = new ArrayList<MDSLabelInfo>();
        CompositeData[] allLabels = (CompositeData[]) data.get(sItemNames[0]);
        MDSLabelInfo labelInfo = null;
        // Mirrors toCompositeData: a null labels array maps back to a null list, keeping the flag
        // and message.
        if ( allLabels == null ) {
            return new MDSLabels(null, isPartialResult, (String) data.get(sItemNames[2]));
        }
        for (int i = 0; i < allLabels.length; i++) {
            // A null element in the array becomes a null entry in the list, since getLabelFrom
            // returns null for it.
            labelInfo = getLabelFrom(allLabels[i]);
            labels.add(labelInfo);
        }
        String message = (String) data.get(sItemNames[2]);

        return new MDSLabels(labels, isPartialResult, message);
    }

    private CompositeType labelInfoToCompositeType() {
        if (s_labelType != null) {
            return s_labelType;
        }
        try {
            // Item types follow sLblItemNames: creationTime is a long and sandboxNames a
            // one-dimensional String array.
            s_labelType =
                    new CompositeType(MDSLabelInfo.class.getName(), COMPOSITE_TYPE_DESC,
                                      sLblItemNames, sLblItemDescs,
                                      new OpenType[] { SimpleType.STRING, SimpleType.STRING,
                                                       SimpleType.LONG, SimpleType.BOOLEAN,
                                                       new ArrayType(1, SimpleType.STRING),
                                                       SimpleType.BOOLEAN });

        } catch (OpenDataException e) {
            MDSLCMLogger.severe(e);
            throw new RuntimeException(e);
        }

        return s_labelType;
    }

    private CompositeData labelToCompositeData(MDSLabelInfo mdsLabelInfo) {
        try {
            // CompositeDataSupport checks each value against its item type and throws
            // OpenDataException on a mismatch; a null list element throws NullPointerException
            // here before that check.
            return new CompositeDataSupport(labelInfoToCompositeType(), sLblItemNames,
                                            new Object[] {
                                                mdsLabelInfo.getName(), mdsLabelInfo.getDescription(),
                                                mdsLabelInfo.getCreationTime(), mdsLabelInfo.isAssociatedWithSandbox(),
                                                mdsLabelInfo.getSandboxNames(), mdsLabelInfo.isDeploymentLabel()
                                            });
        } catch (OpenDataException ode) {
            MDSLCMLogger.severe(ode);
            throw new RuntimeException(ode);
        }
    }

    private MDSLabelInfo getLabelFrom(CompositeData data) {
        if (data == null) {
            return null;
        }

        // Unboxing creationTime and the two boolean items throws NullPointerException if any is
        // null, while name, description and sandboxNames may be null.
        return new MDSLabelInfo((String) data.get(sLblItemNames[0]), (String) data.get(sLblItemNames[1]),
                                ((Long) data.get(sLblItemNames[2])).longValue(), 
                                ((Boolean) data.get(sLblItemNames[3])).booleanValue(), 
                                (String[]) data.get(sLblItemNames[4]),
                                ((Boolean) data.get(sLblItemNames[5])).booleanValue()
                                );
    }
}
