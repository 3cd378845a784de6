// Stand-in for oracle.mds.internal.config.jaxb.PropertyType: a <property name=.. value=..> of a metadata store.
package oracle.mds.internal.config.jaxb;

public class PropertyType {
    private final String mName;
    private final String mValue;

    public PropertyType(String name, String value) {
        mName = name;
        mValue = value;
    }

    public String getName() {
        return mName;
    }

    public String getValue() {
        return mValue;
    }
}
