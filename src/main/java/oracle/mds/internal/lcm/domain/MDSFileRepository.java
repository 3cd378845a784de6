/*
 * Represents a file-backed repository whose MetadataRepository is a FileMetadataRepository. That
 * repository is built on first use from the metadata path and the repository name, then cached.
 * Partition handling comes from MDSRepository.
 */
package oracle.mds.internal.lcm.domain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.management.ObjectName;

import oracle.mds.exception.MDSException;
import oracle.mds.persistence.MetadataRepository;
import oracle.mds.persistence.stores.file.FileMetadataRepository;

/**
 * Abstraction to operate on a File based repository
 */
public class MDSFileRepository  extends MDSRepository
{  
  
  public MDSFileRepository(ObjectName objectName)
  {
    super(objectName);
  }
  
  public MDSPartition clonePartition(MDSRepository fromRepos, String fromPartition, 
                                     String toPartition)
  {
    throw new java.lang.UnsupportedOperationException();
  }  
  
  public String getType()
  {
    return MDSRepository.FILE;
  }
  
  public String getVersion()
  {
    return mReposVersion;
  }
  
  public String getMetadataPath()
  {
    return mMetadataPath;
  }
  
  public void setMetadataPath(String metadataPath)
  {
    mMetadataPath = metadataPath;
  }
  
  /**
   * The store is created only once, so setMetadataPath or setName calls made after the first call
   * have no effect on it; set the path first.
   */
  public MetadataRepository getMetadataRepository() throws MDSException
  {
    if ( mRepository == null )
    {
      Map<String,String> propertyMap = new HashMap<String,String>();
      // If setMetadataPath was never called, a null path goes into the map, since HashMap accepts
      // null values.
      propertyMap.put("metadata-path", mMetadataPath);
      // getName returns the name given to setName, or falls back to the ObjectName's Name key.
      propertyMap.put("repository-name", getName());
      mRepository = new FileMetadataRepository(propertyMap);
    }    
    return mRepository;
  }
  
  private FileMetadataRepository mRepository;  
  private String mMetadataPath;
  private List<MDSPartition> mPartitions;
  
  private static final String mReposVersion = "11.1.1.2.0";  
}
