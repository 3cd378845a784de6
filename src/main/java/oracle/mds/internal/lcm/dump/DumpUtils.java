package oracle.mds.internal.lcm.dump;

import java.io.File;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanServer;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import javax.management.ReflectionException;
import javax.naming.NamingException;

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.dfw.dump.DumpContext;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.lcm.exception.MDSLCMException;

/***************************************************************
 * A utility class for operations used for diagnostic dumps.
 **************************************************************/
public class DumpUtils 
{
  /**
   *  Resource bundle file name
   */
  public static final String DUMP_RES_BUNDLE = "oracle.mds.internal.lcm.resource.MDSDumpBundle";

  /**
   * Get the application server name
   * @return application server name
   */
  public static String getServerName()
  {
    // Any failure here, including a missing platform support, returns null instead of throwing.
    // Callers must treat null as "server name unknown"; the dumps then skip their context lines.
    try
    {
      // Get the application server name, if available
      return (new PortableMBeanFactory()).getPlatformSupport().getServerName();
    }
    catch (Exception e)
    {
      // ignore any exception
      return null;
    }
  }

  /**
   * Call an operation on the MDS MBean
   * 
   * @param application application name
   * 
   * @param operationName operation name
   * 
   * @param params parameters to the operation
   * 
   * @param signature type of the parameters
   * 
   * @return result of the invocation
   * 
   * @throws MDSLCMException if an error occurs
   * 
   * @throws Exception if an error occurs
   */
  public static Object invokeMDSAppRuntimeMBean(
    String application,
    String operationName,
    Object params[],
    String signature[])
    throws MalformedObjectNameException, InstanceNotFoundException, MBeanException, ReflectionException,
           NamingException, MDSLCMException, Exception
  {
    // Get MBeanServer
    MBeanServer server = (new PortableMBeanFactory()).getMBeanServer();

    // Get list of MDSRuntime MBeans
    String beanName = "oracle.mds.lcm:name=MDSAppRuntime,type=MDSAppRuntime,Application=" +
                                                                                  application +
                                                                                  ",*";
    // The trailing ",*" makes this a pattern, so MBeans with extra key properties also match. An
    // application name containing a comma, equals sign or colon changes the pattern or makes it
    // malformed, which raises MalformedObjectNameException.
    ObjectName objName = new ObjectName(beanName);
    Set<ObjectName> mbeanSet = server.queryNames(objName, null);

    // With no match, the error tokens are the application, the server name (which may be null) and
    // the operation name.
    if (mbeanSet.isEmpty())
    {
      // MBean not found
      String serverName = DumpUtils.getServerName();
      throw new MDSLCMException(MDSExceptionKey.MDS_APP_MBEAN_NOT_FOUND,
                                    new Object[]{application, serverName,
                                           operationName});
    }

    // If several MBeans match, the one the set's iterator returns first is used, and that order is
    // not defined.
    ObjectName objectName = mbeanSet.iterator().next();

    return server.invoke(objectName, operationName, params, signature);
  }

  /**
   * Validate the arguments passed for the dump
   * 
   * @param argName argument name
   * 
   * @param argVal argument value
   * 
   * @throws MDSLCMException if an error occurs
   */
  public static void validateDumpInput(String argName, String argVal) throws MDSLCMException
  {
    // Null passes this check. Only an empty or whitespace-only value is rejected, so optional
    // arguments that were not supplied are accepted.
    if (argVal != null && argVal.trim().equals(""))
      throw new MDSLCMException(MDSExceptionKey.INVALID_DUMP_ARGUMENT, new Object[]{argName});
  }

  /**
   * Validate the archive location
   * 
   * @param dumpContext dump context
   * 
   * @param toArchive archive name
   * 
   * @throws MDSLCMException if an error occurs
   */
  public static void validateDumpToArchive(DumpContext dumpContext, String toArchive) throws MDSLCMException
  {
    // toArchive cannot be empty or contain a path separator
    if (toArchive.trim().equals("") || toArchive.contains(File.separator) || toArchive.contains("/"))
      throw new MDSLCMException(MDSExceptionKey.INVALID_TARGET_ARCHIVE, new Object[]{toArchive});
    
    // An existing archive file is accepted as is
    File archiveFile = new File(dumpContext.getDumpPath() + File.separator + toArchive);
    // The extension check runs only when no regular file already exists at dumpPath/toArchive. An
    // existing file is accepted under any name, while a directory at that path is treated as
    // absent.
    if (!archiveFile.isFile() || !archiveFile.exists())
    {
      // Ensure that archive name ends in '.zip', '.ZIP', '.jar' or '.JAR'
      if (!toArchive.endsWith(".zip") && !toArchive.endsWith(".ZIP")
       && !toArchive.endsWith(".jar") && !toArchive.endsWith(".JAR"))
      {
        // The suffix match is case-sensitive in the listed forms only, so "out.ZIP" passes and
        // "out.Zip" is rejected.
        throw new MDSLCMException(MDSExceptionKey.INVALID_TARGET_ARCHIVE, new Object[]{toArchive});
      }
    }
  }

  /**
   * This class holds only static helpers and is never instantiated.
   */
  private DumpUtils()
  {
  }
}
