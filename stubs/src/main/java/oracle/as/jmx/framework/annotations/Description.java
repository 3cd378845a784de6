// Stand-in for oracle.as.jmx.framework.annotations.Description: written from its callers in this project.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Description {
    String resourceBundleBaseName();
    String resourceKey();
}
