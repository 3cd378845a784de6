// Stand-in for oracle.adf.share.ADFContext: written from its callers in this project.
package oracle.adf.share;

public class ADFContext {
    public static ADFContext getCurrent() {
        throw new UnsupportedOperationException();
    }

    public Object getMDSInstanceAsObject() {
        throw new UnsupportedOperationException();
    }
}
