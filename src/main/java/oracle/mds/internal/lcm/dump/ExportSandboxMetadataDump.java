package oracle.mds.internal.lcm.dump;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Set;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
import javax.management.openmbean.TabularData;
import javax.naming.NamingException;

import oracle.dfw.common.ArgumentType;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpResult;
import oracle.dfw.dump.DumpWriter;
import oracle.dfw.dump.DumpWriterException;
import oracle.dfw.dump.formatter.TableFormatter;
import oracle.mds.dump.MDSDiagnosticDump;
import oracle.mds.internal.util.MDSLogLevel;
import oracle.mds.internal.util.MDSLogger;
import oracle.mds.lcm.exception.MDSLCMException;

/*****************************************************************
 * A diagnostic dump for dumping Sandbox Metadata documents and 
 * store them in Zip or Jar archive file.
 ****************************************************************/
public class ExportSandboxMetadataDump extends MDSDiagnosticDump
{ 
  /**
   * Returned by getName and added as the token of the MDS-90045 failure message.
   */
  private static final String DUMP_NAME  = "exportSandboxMetadataDump";
  private static final String RES_BUNDLE = "oracle.mds.internal.lcm.resource.MDSDumpBundle";

  /**
   *  Constructor.
   */
  public ExportSandboxMetadataDump()
  {
    defineArgument("application", ArgumentType.STRING, true, RES_BUNDLE, "EXPORT_DUMP_APPLICATION");

    defineArgument("sandboxName", ArgumentType.STRING, true, RES_BUNDLE, "EXPORT_DUMP_SANDBOX");
    
    defineArgument("toArchive", ArgumentType.STRING, true, RES_BUNDLE, "EXPORT_DUMP_TO_ARCHIVE");
  }

  /**
   * Executes a Export Sandbox metadata Dump.
   * <p>
   * @param dumpContext DumpContext object
   * @return DumpResult object
   * @exception DumpExecutionException DumpExecutionException
   * @exception DumpWriterException DumpWriterException
   */
  public DumpResult executeDump(DumpContext dumpContext) 
                throws DumpExecutionException, DumpWriterException 
  {
    //Retrieve arguments of the dump
    String application = dumpContext.getArguments().getString("application");
    String toArchive = dumpContext.getArguments().getString("toArchive");
    String sandboxName = dumpContext.getArguments().getString("sandboxName");
    DumpWriter dumpWriter = new DumpWriter(dumpContext);
    // Every exception from here on, validation failures included, is logged and rethrown as
    // DumpExecutionException MDS-90045.
    try
    {
      // Validate dump inputs
      validateDumpInputs(dumpContext, application, sandboxName, toArchive);
      
      dumpWriter.dumpln("mds.exportSandboxMetadataDump operation");
      dumpWriter.dumpln("=======================================");
      dumpWriter.dumpln();

      String serverName = DumpUtils.getServerName();
      if (serverName != null)
      {
        dumpWriter.dumpln("Application's Context:");
        dumpWriter.dumpln("Application Server - "+serverName);
        dumpWriter.dumpln();
      }
      dumpWriter.dumpln("List of arguments: ");
      // Create a DumpFormatter object
      TableFormatter tf = new TableFormatter(dumpWriter);
      tf.addColumn("Argument Name", 20);
      tf.addColumn("Value", 30);
      tf.addRow(new Object[]{"application",application});
      tf.addRow(new Object[]{"sandboxName",sandboxName});
      tf.addRow(new Object[]{"toArchive",toArchive});
      dumpWriter.dumpln();

      // Taken right before the MBean call, so the interval excludes the header output. The default
      // locale and time zone apply.
      String startTime =
      new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z").format(Calendar.getInstance().getTime());
      
      TabularData results = exportSandboxMetadata(dumpContext, application, toArchive, sandboxName);
      
      String endTime = 
        new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z").format(Calendar.getInstance().getTime()); 

      // Both times are written only once the export returns, so a failed export leaves no timing
      // lines.
      dumpWriter.dumpln("Dump operation started at - "+startTime);
      dumpWriter.dumpln();
      dumpWriter.dumpln("Archive location is - "+dumpContext.getDumpPath()+File.separator+toArchive);
      dumpWriter.dumpln();
      
      // Row keys are Lists of index values, passed to get as an Object[]. Only the second value in
      // ascending item-name order is printed, cast to String.
      Set resultKeys = results.keySet();
      for(Object key : resultKeys)
      {
        Object[] elements = ((Collection)key).toArray();           
        CompositeData data = results.get(elements);
        if(data != null)
        {          
          Collection values = data.values();
          int i = 0;          
          for(Object value: values)
          {
            if(i == 1)
            {
              dumpWriter.dumpln((String)value);
            }
            i ++;
          }                                 
        }
      }
      dumpWriter.dumpln();
      dumpWriter.dumpln("Dump operation ended at - " + endTime); 
     
      DumpResult result = null;
      
      // The archive is listed with the writer's files only if the export created it. The name is
      // relative to the dump path.
      File archiveFile = new File(dumpContext.getDumpPath() + File.separator + toArchive);
      if (archiveFile.exists()) 
      {
        List<String> dumpFiles = dumpWriter.getDumpResult().getDumpFiles();
        List<String> allFiles=new ArrayList<String>();
        allFiles.addAll(dumpFiles);
        allFiles.add(toArchive);
        result = new DumpResult(dumpContext, allFiles.toArray(new String[allFiles.size()]));
      } 
      else 
      {
        result = dumpWriter.getDumpResult();
      }
      
      return result;
    }
    catch(Exception e)
    {
      //Log exception
      MDSLogger.throwing(MDSLogLevel.ERROR, "ExportSandboxMetadataDump", "executeDump", e);

      //Translate exception into DumpExecutionException
      DumpExecutionException dee = new DumpExecutionException("MDS-90045", e);
      // The bundle resolves MDS-90045, and the dump name fills its token.
      dee.setResourceLocation(RES_BUNDLE);
      dee.addToken(getName());
      throw dee;
    }
  }    

  /**
   * Returns the description for this dump.
   * <p>
   * @return desc Description of this dump
   */    
  public String getDumpDescription() {
    // Uses the JVM default locale, and a missing bundle or key throws MissingResourceException.
    return getDumpDescription(Locale.getDefault());
  }

  public String getDumpDescription(Locale locale) {
    ResourceBundle res =
      ResourceBundle.getBundle(RES_BUNDLE, locale);
    String desc = res.getString("EXPORT_SANDBOX_DUMP_DESC");
    return desc;
  }


  /**
   * Returns the name for this dump.
   * <p>
   * @return desc Name of this dump
   */    
  public String getName() {
    return DUMP_NAME;
  }
       
  /**
   * Export of all the sandbox objects, write to the archive file a dump.
   * <p>
   * @param   dumpContext DumpContext
   * @param   application Application name
   * @param   toArchive Name of the archive file
   * @param   sandboxName Sandbox name
   * @return TabularData Status of exported sandbox docs
   * @exception MalformedObjectNameException MalformedObjectNameException
   * @exception InstanceNotFoundException InstanceNotFoundException
   * @exception MBeanException MBeanException
   * @exception ReflectionException ReflectionException
   * @exception NamingException NamingException
   * @exception MDSLCMException MDSLCMException
   * @exception Exception Exception
   */ 
  private TabularData exportSandboxMetadata(DumpContext dumpContext, String application, 
                         String toArchive, String sandboxName)
    throws MalformedObjectNameException, InstanceNotFoundException, MBeanException, 
           ReflectionException, NamingException, MDSLCMException, Exception
  {
    // Three parameters in the order archive path, sandbox name, String[]. Both arrays must match
    // the MBean's exportSandboxMetadata signature exactly, or invoke cannot resolve the operation.
    Object args[] = new Object[3];
    String sig[]  = new String[3];
    int i = 0;
    
    // Prepare the argument list for the operation
    args[i]     = dumpContext.getDumpPath() + File.separator + toArchive;
    sig[i++]    = String.class.getName();
    
    args[i]     = sandboxName;
    sig[i++]    = String.class.getName();

    // The third slot is always null. Unlike the ten-slot export, i is incremented here and ends at
    // 3.
    args[i]     = null;
    sig[i++]    = String[].class.getName();

    String operationName = "exportSandboxMetadata";
    return (TabularData)DumpUtils.invokeMDSAppRuntimeMBean(application, operationName, args, sig);
  }
  
  /**
   * Validate the command input
   * 
   * @param   dumpContext DumpContext object
   * @param   application Application name
   * @param   sandboxName Sandbox name
   * @param   toArchive Archive file name
   * @exception MDSLCMException MDSLCMException
   */ 
  private void validateDumpInputs(DumpContext dumpContext, String application, 
                                  String sandboxName, String toArchive) throws MDSLCMException 
  {      
    // A null sandboxName passes this check, and only a blank one is rejected.
    DumpUtils.validateDumpInput("application", application);
    DumpUtils.validateDumpInput("sandboxName", sandboxName);
    DumpUtils.validateDumpToArchive(dumpContext, toArchive);
  }          
}
