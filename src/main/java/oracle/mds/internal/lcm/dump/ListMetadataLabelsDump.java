/*
 * Writes an application's metadata labels into a diagnostic dump. executeDump checks the
 * application argument and writes a header, then asks the application's MDSAppRuntime MBean for
 * its labels and prints them as a table of creation time and name. The MBean reply is read as a
 * CompositeData holding a labels array, an isPartialResult flag and a message, which is printed
 * only when the flag is set. Any failure is logged and rethrown as a DumpExecutionException.
 */
package oracle.mds.internal.lcm.dump;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.management.InstanceNotFoundException;
import javax.management.MBeanException;
import javax.management.MalformedObjectNameException;
import javax.management.ReflectionException;
import javax.management.openmbean.CompositeData;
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
 * A diagnostic dump listing the metadata labels of an application.
 ****************************************************************/
public class ListMetadataLabelsDump extends MDSDiagnosticDump
{ 
  /**
   * Returned by getName and used as the token of the error raised from executeDump.
   */
  private static final String DUMP_NAME  = "listMetadataLabelsDump";
  private static final String RES_BUNDLE = "oracle.mds.internal.lcm.resource.MDSDumpBundle";

  /**
   *  Constructor.
   */
  public ListMetadataLabelsDump()
  {
    // The dump's only argument; executeDump reads it back under the same name.
    defineArgument("application", ArgumentType.STRING, true, RES_BUNDLE, "LIST_LABELS_DUMP_APPLICATION");
  }

  /**
   * Display a list of labels and the time
   * of their creation.
   * <p>
   * @param dumpContext DumpContext object
   * @return DumpResult object
   * @exception DumpExecutionException
   * @exception DumpWriterException
   */
  public DumpResult executeDump(DumpContext dumpContext) 
                throws DumpExecutionException, DumpWriterException 
  {
    String application = dumpContext.getArguments().getString("application");
    DumpWriter dumpWriter = new DumpWriter(dumpContext);
    // Validation sits inside the try, so a blank application goes through the same logged
    // DumpExecutionException path; a null value passes the check.
    try
    {
    // Validate dump inputs
      DumpUtils.validateDumpInput("application", application);

      dumpWriter.dumpln("mds.listMetadataLabelsDump operation");
      dumpWriter.dumpln("====================================");
      dumpWriter.dumpln();

      String serverName = DumpUtils.getServerName();
      if (serverName != null)
      {
        dumpWriter.dumpln("Application's Context:");
        dumpWriter.dumpln("Application Server - "+serverName);
        dumpWriter.dumpln();
      }
      dumpWriter.dumpln("List of arguments: ");
      dumpWriter.dumpln("application - "+application);
      dumpWriter.dumpln();

      // Start and end times bracket only the MBean call and are both printed after it returns.
      String startTime =
      new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z").format(Calendar.getInstance().getTime());
      
      CompositeData result = listMetadataLabels(application);
      
      String endTime = 
        new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z").format(Calendar.getInstance().getTime()); 

      dumpWriter.dumpln("Dump operation started at - "+startTime);
      dumpWriter.dumpln();
      
      // Print result
      TableFormatter tf = new TableFormatter(dumpWriter);
      tf.addColumn("Label Creation Time", 35);
      tf.addColumn("Label Name", 80);
      
      // The labels item is cast to a CompositeData array; an empty array adds no rows.
      CompositeData[] labels = (CompositeData[])result.get("labels");
      for(int i = 0; i < labels.length; i++)
      {
        // creationTime is milliseconds since the epoch, formatted with the dump's timestamp
        // pattern in the default time zone and locale; for example 0 in UTC with an English locale
        // gives Thu, 1 Jan 1970 00:00:00 +0000.
        Long creationTime = (Long)labels[i].get("creationTime");
        String time = new 
        SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss Z").format(new Date(creationTime));
        String labelName = (String)labels[i].get("name");
        tf.addRow(new Object[]{time, labelName});
      }

      dumpWriter.dumpln();
      // isPartialResult must be present as a Boolean; when it is true, the message item is printed
      // under the table.
      boolean isPartialResult = ((Boolean)result.get("isPartialResult")).booleanValue();
      if(isPartialResult)
      {
        dumpWriter.dumpln((String)result.get("message"));
        dumpWriter.dumpln();
      }
      dumpWriter.dumpln("Dump operation ended at - "+endTime);    
    }
    catch(Exception e)
    {
      //Log exception
      MDSLogger.throwing(MDSLogLevel.ERROR, "ListMetadataLabelsDump", "executeDump", e);

      //Translate exception into DumpExecutionException
      DumpExecutionException dee = new DumpExecutionException("MDS-90045", e);
      // Same error key and bundle as ExportMetadataDump, with this dump's name as token and the
      // original exception as cause.
      dee.setResourceLocation(RES_BUNDLE);
      dee.addToken(getName());
      throw dee;
    }
    // Reached only when the try completes, since the catch always throws; the result lists just
    // the writer's dump files.
    return dumpWriter.getDumpResult();
  }    

  /**
   * Returns the description for this dump.
   * <p>
   * @return desc Description of this dump
   */    
  public String getDumpDescription() {
    // Delegates with the JVM default locale; the overload reads LIST_LABELS_DUMP_DESC from
    // RES_BUNDLE.
    return getDumpDescription(Locale.getDefault());
  }

  public String getDumpDescription(Locale locale) {
    ResourceBundle res =
      ResourceBundle.getBundle(RES_BUNDLE, locale);
    String desc = res.getString("LIST_LABELS_DUMP_DESC");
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
   * Returns the list of labels.
   * <p>
   * @exception MalformedObjectNameException MalformedObjectNameException
   * @exception InstanceNotFoundException InstanceNotFoundException
   * @exception MBeanException MBeanException
   * @exception ReflectionException ReflectionException
   * @exception NamingException NamingException
   * @exception MDSLCMException application MBean not found
   * @exception Exception Exception
   */ 
  private CompositeData listMetadataLabels(String application) 
    throws MalformedObjectNameException, InstanceNotFoundException, 
           MBeanException, ReflectionException, NamingException, MDSLCMException, Exception
  {
    // Invokes listMetadataLabels on the first matching MDSAppRuntime MBean with two String
    // arguments, both null; if the application has no such MBean, an MDSLCMException is thrown.
    return (CompositeData)DumpUtils.invokeMDSAppRuntimeMBean(application, 
                                                "listMetadataLabels", 
                                       new Object[]{null, null},
                                   new String[]{String.class.getName(), String.class.getName()});
  }  
}
