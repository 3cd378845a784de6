/*
 * Sets up and tears down MDS lifecycle support for an application by registering a runtime MBean
 * and then running deployment. start returns early when the context has no adf-config parameter.
 * Otherwise it gets the MBean server from a lazily created PortableMBeanFactory and wraps an
 * AppRuntimeMBeanImpl, bound to the context, as a portable MBean. It registers that MBean under a
 * name mapped into the global namespace, then passes the context and the MBean to DeployManager.
 * stop unregisters the MBeans matching that same name, and a static initializer registers three
 * metadata dump handlers when DumpHelper reports dumps as enabled.
 */
package oracle.mds.internal.lcm;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.NotCompliantMBeanException;
import javax.management.ObjectName;

import oracle.as.jmx.framework.PlatformId;
import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.mds.internal.dump.DumpHelper;
import oracle.mds.internal.lcm.deploy.DeployManager;
import oracle.mds.internal.lcm.dump.ExportMetadataDump;
import oracle.mds.internal.lcm.dump.ExportSandboxMetadataDump;
import oracle.mds.internal.lcm.dump.ListMetadataLabelsDump;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.mbean.AppRuntimeMBeanImpl;
import oracle.mds.internal.lcm.util.MethodTimer;
import oracle.mds.internal.util.MDSLogLevel;
import oracle.mds.internal.util.MDSLogger;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.lcm.mbean.AppRuntimeMBean;
import oracle.mds.resource.MDSMessageKey;

public class MDSLifecycleListenerImpl implements MDSLifecycleListener
{
  public MDSLifecycleListenerImpl() {
  }

  @Override
  public void start(MDSLCMContext ctx) throws MDSLCMException, InstanceAlreadyExistsException,
                                              MBeanRegistrationException,
                                              NotCompliantMBeanException
  {
    // A null context is replaced by one built by MDSLCMManager, so callers may pass null.
    if (ctx == null) {
      ctx = MDSLCMManager.createLCMContext();
    }

    // Without the adf-config parameter nothing is registered or deployed, and the method returns
    // normally rather than failing.
    if (ctx.getParam(MDSLCMContext.ADF_CONFIG_XML) == null) {
      MDSLCMLogger.info("META-INF/adf-config.xml not found. Skipping MDS setup");
      return;
    }

    // register MBean
    MBeanServer mbeanServer = null;
    try {
      mbeanServer = getPortableMBeanFactory().getMBeanServer();
    } catch (Exception x) {
      throw new RuntimeException(x);
    }
    ObjectName mbeanName = getMBeanName();
    // The cast expects the MAR_FILES parameter, when present, to be an ArrayList; a null value is
    // allowed and only logged as "<null>".
    @SuppressWarnings("unchecked")
    List<String> marFiles = (ArrayList<String>) ctx.getParam(MDSLCMContext.MAR_FILES);
    MDSLCMLogger.debug("MAR files: ");
    if (marFiles == null) {
      MDSLCMLogger.debug("<null>");
    } else {
      for (Object obj : marFiles) {
        MDSLCMLogger.debug(obj.toString());
      }
    }

    // This one instance is bound to ctx here and later handed to DeployManager, so the registered
    // MBean and the deployment share a single context.
    AppRuntimeMBean mbean = new AppRuntimeMBeanImpl();
    // set the MDS LCM context with the app runtime MBean imp.
    ((AppRuntimeMBeanImpl)mbean).setMDSLCMContext(ctx);
    Object portableMBean = null;
    MethodTimer timer = null;
    try {
      // The timer spans both the factory wrapping and the registration, and the finally block logs
      // the duration even when registration throws.
      timer = new MethodTimer();
      timer.start();
      portableMBean = getPortableMBeanFactory().createMBean(mbean, AppRuntimeMBean.class);
      mbeanServer.registerMBean(portableMBean, mbeanName);
    } catch (InstanceAlreadyExistsException x) {
      // cleanup and re register the mbean
      MDSLCMLogger.log(Level.INFO, "MBean: " + mbeanName + " already exists");
      // On a name clash the wrapper created just above is registered again once the old entry is
      // gone; any other failure is rethrown as a RuntimeException.
      reRegisterMbean(mbeanServer, portableMBean, mbeanName);
    } catch (Exception x) {
      throw new RuntimeException(x);
    } finally {
      if (timer != null) {
        timer.stop();
        long time = timer.getDurationMillis();
        MDSLCMLogger.debug("Time taken for MDS mbean registration: " + time + " millis.");
      }
    }

    DeployManager deploymentMgr = new DeployManager(ctx, (AppRuntimeMBeanImpl)mbean);
    try {
      // Deployment runs without forcing the transfer of every document and with no results map
      // supplied.
      boolean forceTransferAllDocs = false;
      Map deployResults = null;
      deploymentMgr.startDeployment(forceTransferAllDocs, deployResults);
    } catch (MDSLCMException x) {
      throw x;
    }
  }

  @Override
  public void stop(MDSLCMContext ctx) throws InstanceNotFoundException, MBeanRegistrationException
  {
    MBeanServer mbeanServer = null;
    try {
      mbeanServer = getPortableMBeanFactory().getMBeanServer();
    } catch (Exception x) {
      throw new RuntimeException(x);
    }
    // The name is derived exactly as in start, so stop removes what start registered.
    cleanupMBean(mbeanServer, getMBeanName());
  }

  private ObjectName getMBeanName()
  {
    try {
      ObjectName mBeanName =
        new ObjectName("oracle.mds.lcm:name=MDSAppRuntime,type=MDSAppRuntime");
      // Mapping into the factory's global namespace gives start, stop and cleanup one shared name;
      // any failure here surfaces as a RuntimeException.
      return getPortableMBeanFactory().translateObjectNameToGlobalNameSpace(mBeanName);
    } catch (Exception ex) {
      throw new RuntimeException("Could not get MBean name.", ex);
    }
  }

  private void cleanupMBean(MBeanServer mbeanServer,
                            ObjectName mbeanName) throws InstanceNotFoundException,
                                                         MBeanRegistrationException
  {
    try {
      // Appending ",*" turns the name into a pattern that also matches registered names carrying
      // extra key properties beyond name and type, so each such variant is removed too.
      ObjectName queryName = new ObjectName(mbeanName.toString() + ",*");
      Set<ObjectName> names = mbeanServer.queryNames(queryName, null);
      if (names.size() > 1) {
        MDSLCMLogger.log(Level.WARNING, "More than one mbean matched query");
      }
      for (ObjectName name : names) {
        // A name returned by the query may already be gone by the time the loop reaches it, so
        // only names still registered are unregistered.
        if (mbeanServer.isRegistered(name)) {
          mbeanServer.unregisterMBean(name);
          MDSLCMLogger.log(Level.INFO, "MBean: " + name + " deregistered");
        }
      }
    } catch (MalformedObjectNameException ex) {
      // we will not get this ex.
    }
  }

  private void reRegisterMbean(MBeanServer server, Object mbean,
                               ObjectName mbeanName) throws InstanceAlreadyExistsException,
                                                  MBeanRegistrationException,
                                                  NotCompliantMBeanException
   {
      try {
         // On the standalone platform the method returns without registering, leaving the existing
         // MBean in place; if the platform lookup throws, re-registration goes ahead.
         PlatformId platformId = MDSLCMManager.getPlatformId();
         if (platformId == PlatformId.STANDALONE) {
            return;
         }
      } catch (Exception x) {}

      // The existing entry is removed first; if registering still clashes, the
      // InstanceAlreadyExistsException propagates out of start.
      if (server.isRegistered(mbeanName)) {
         try {
            cleanupMBean(server, mbeanName);
         } catch (InstanceNotFoundException x) {}
      }
      server.registerMBean(mbean, mbeanName);
   }

   private PortableMBeanFactory getPortableMBeanFactory() throws Exception
   {
      // The factory is built on first use and then reused for every later call on this instance.
      if (mPortableMBeanFactory == null) {
         mPortableMBeanFactory = new PortableMBeanFactory();
      }
      return mPortableMBeanFactory;
   }

  private PortableMBeanFactory mPortableMBeanFactory;

  private static ExportMetadataDump sExportMetadataDump;
  private static ExportSandboxMetadataDump sExportSandboxMetadataDump;
  private static ListMetadataLabelsDump sListMetadataLabelsDump;

  static {
    // Dumps are registered once per class load and only when dump support is on; an exception at
    // any step logs a warning and skips the remaining registrations, leaving their fields null.
    if (DumpHelper.isEnabled()) {
      try {
        sExportMetadataDump = new ExportMetadataDump();
        DumpHelper.registerDump(sExportMetadataDump, true, null);

        sExportSandboxMetadataDump = new ExportSandboxMetadataDump();
        DumpHelper.registerDump(sExportSandboxMetadataDump, true, null);

        sListMetadataLabelsDump = new ListMetadataLabelsDump();
        DumpHelper.registerDump(sListMetadataLabelsDump, true, null);
      } catch (Exception e) {
        MDSLogger.logThrowable(MDSLogLevel.WARNING, "MDSLifecycleListenerImpl", "init",
                               MDSMessageKey.REGISTER_DUMP_FAILED, null, e);
      }
    }
  }
}
