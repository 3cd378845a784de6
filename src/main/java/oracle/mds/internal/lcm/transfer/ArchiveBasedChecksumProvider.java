package oracle.mds.internal.lcm.transfer;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;
import java.util.logging.Level;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.util.MethodTimer;
import oracle.mds.internal.persistence.ChecksumProvider;
import oracle.mds.naming.DocumentName;

/**
 * Compute checksum information for entries in the provided archive path.
 */
public class ArchiveBasedChecksumProvider extends ChecksumProvider
{
  /** The path to the archive where the documents are exported.*/
  private String mArchivePath;
  
  /**
   * Map between the DocumentName and its corresponding checksum value.
   */
  private Map<DocumentName, Long> mChecksumMap;

  /**
   * Constructor
   * @param String archivePath 
   */
  public ArchiveBasedChecksumProvider (String archivePath) throws Exception
  {
    mArchivePath = archivePath;
    computeChecksums(mArchivePath);
  }
  
  /**
   * Returns the CRC32 checksum computed when this provider was created
   * for the DocumentName. If the DocumentName does not exist, then
   * null is returned.
   * 
   * @param docName The name of the document.
   * @return The CRC32 checksum or null if the document does not exist.
   */
  public Long getCRC32Checksum(DocumentName docName)
  {
    // Directories and names absent from the archive give null.
    return mChecksumMap.get(docName);
  }

  /**
   * Compute checksum information for entries in the provided archive path.
   * @param String archivePath 
   * @throws Exceptions
   */
  private void computeChecksums(String archivePath) throws Exception
  {
    MethodTimer timer = null;
    
    mChecksumMap = new HashMap<DocumentName, Long>(5000);    
    
    FileInputStream fis = null;
    JarInputStream jis = null;
    try
    {     
      if (MDSLCMLogger.isLoggable(Level.FINEST)) 
      {  
        timer = new MethodTimer();
        timer.start();
      }
      
      fis = new FileInputStream(archivePath);
      jis = new JarInputStream(fis);
        
      while(true) 
      {
        JarEntry je = jis.getNextJarEntry();
        if (je == null) 
        {
          break;
        }
        
        // Ignore directory entries
        if (! je.isDirectory())
        {
          // Entry names are relative, so a leading slash is added to form the document name; a
          // repeated entry name keeps the checksum of the last one read.
          DocumentName dn = DocumentName.create("/" + je.getName());
          
          // Compute check sum
          CheckedInputStream cis = new CheckedInputStream(jis, new CRC32());
          // JarInputStream reports end of stream at the end of the current entry, so draining the
          // wrapper reads and checksums exactly this entry's bytes before the next getNextJarEntry
          // call.
          byte[] buf = new byte[4096];
          //noinspection UnusedDeclaration
          while(cis.read(buf) != -1){}; // Read the complete CheckInputStream to calculate checksum
          long cs = cis.getChecksum().getValue(); // Read checksum 
          mChecksumMap.put(dn, cs);
        }
      }
    }
    catch (Exception ex)
    {
      throw ex;
    }
    finally
    {
      // The timer exists only when FINEST logging was enabled at the start.
      if (timer!= null) 
      {
        timer.stop();
        long time = timer.getDurationMillis();
        MDSLCMLogger.debug("Time taken to compute checksums" + time + " millis.");
      }

      try
      {
        if (jis != null)
        {
          // Closing the JarInputStream also closes the wrapped FileInputStream; fis is closed
          // directly only when the JarInputStream was never created.
          jis.close();
        }
        else if (fis != null)
        {
          fis.close();
        }
      }
      catch (IOException ioEx)
      {
        throw ioEx;
      }
    }
    
    MDSLCMLogger.debug("Computed checksum for " + mChecksumMap.size() + " documents.");
  }
}
