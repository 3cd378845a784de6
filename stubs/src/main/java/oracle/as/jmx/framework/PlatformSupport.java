// Stand-in for oracle.as.jmx.framework.PlatformSupport: the platform, server and application names the host set.
package oracle.as.jmx.framework;

public class PlatformSupport {
    private static volatile PlatformId sPlatform = PlatformId.STANDALONE;
    private static volatile String sServerName;
    private static volatile String sAdminServerName;
    private static volatile String sApplicationName;

    /** Called by the host at boot: the platform this JVM runs as, and its server names. */
    public static void setPlatform(PlatformId platform, String serverName, String adminServerName) {
        sPlatform = platform;
        sServerName = serverName;
        sAdminServerName = adminServerName;
    }

    /** Called by the host when it deploys an application. */
    public static void setApplicationName(String name) {
        sApplicationName = name;
    }

    static String applicationName() {
        return sApplicationName;
    }

    public String getAdminServerName() {
        return sAdminServerName;
    }

    public ApplicationInfo getApplicationInfo() {
        return new ApplicationInfo(sApplicationName);
    }

    public PlatformId getPlatformId() {
        return sPlatform;
    }

    public String getServerName() {
        return sServerName;
    }
}
