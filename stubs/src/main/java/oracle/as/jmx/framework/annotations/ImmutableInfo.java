// Stand-in for oracle.as.jmx.framework.annotations.ImmutableInfo: whether an MBean interface info never changes.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ImmutableInfo {
    String value();
}
