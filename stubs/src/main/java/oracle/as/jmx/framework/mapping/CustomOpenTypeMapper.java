// Stand-in for oracle.as.jmx.framework.mapping.CustomOpenTypeMapper: written from its callers in this project.
package oracle.as.jmx.framework.mapping;

public interface CustomOpenTypeMapper<T> {
}
