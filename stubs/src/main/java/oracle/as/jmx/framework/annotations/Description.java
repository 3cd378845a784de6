// Stand-in for oracle.as.jmx.framework.annotations.Description: the bundle key describing an MBean, operation or parameter.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD, ElementType.PARAMETER})
public @interface Description {
    String resourceBundleBaseName();
    String resourceKey();
}
