// Stand-in for oracle.as.jmx.framework.annotations.OperationRequiredGlobalSecurityRole: the role an MBean operation requires.
package oracle.as.jmx.framework.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OperationRequiredGlobalSecurityRole {
    GlobalSecurityRole value();
}
