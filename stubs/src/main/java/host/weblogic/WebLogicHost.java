// Stand-in for a WebLogic server's start: deploys an application through WLLifecycleListener and serves JMX on localhost.
package host.weblogic;

import java.io.File;

import javax.management.MBeanServer;

import host.AppServerHost;
import oracle.as.jmx.framework.PlatformId;
import oracle.mds.lcm.weblogic.WLLifecycleListener;
import weblogic.application.ApplicationLifecycleEvent;

/** {@code java host.weblogic.WebLogicHost <application folder> <jmx port>} */
public class WebLogicHost extends AppServerHost {
    public static void main(String[] args) throws Exception {
        new WebLogicHost().run(args);
    }

    @Override
    protected PlatformId platform() {
        return PlatformId.WEBLOGIC;
    }

    @Override
    protected String serverName() {
        return "AdminServer";
    }

    @Override
    protected String targetKey() {
        return "Location";
    }

    @Override
    protected void boot(MBeanServer server) throws Exception {
        WebLogicDomain.boot(server);
    }

    @Override
    protected void deploy(File app) throws Exception {
        // The app folder goes unused here, while WebLogic's event would carry the deployed
        // application's context.
        new WLLifecycleListener().preStart(new ApplicationLifecycleEvent());
    }

    @Override
    protected void undeploy() throws Exception {
        new WLLifecycleListener().postStop(new ApplicationLifecycleEvent());
    }
}
