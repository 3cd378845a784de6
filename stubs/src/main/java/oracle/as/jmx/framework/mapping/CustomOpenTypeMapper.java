// Stand-in for oracle.as.jmx.framework.mapping.CustomOpenTypeMapper: maps a Java type to and from CompositeData.
package oracle.as.jmx.framework.mapping;

import javax.management.openmbean.CompositeData;
import javax.management.openmbean.CompositeType;

public interface CustomOpenTypeMapper<T> {
    CompositeType toCompositeType();

    CompositeData toCompositeData(T value);

    T from(CompositeData data);
}
