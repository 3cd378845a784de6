// Stand-in for oracle.as.jmx.framework.PlatformSupport: written from its callers in this project.
package oracle.as.jmx.framework;

public class PlatformSupport {
    public String getAdminServerName() {
        throw new UnsupportedOperationException();
    }

    public ApplicationInfo getApplicationInfo() {
        throw new UnsupportedOperationException();
    }

    public PlatformId getPlatformId() {
        throw new UnsupportedOperationException();
    }

    public String getServerName() {
        throw new UnsupportedOperationException();
    }
}
