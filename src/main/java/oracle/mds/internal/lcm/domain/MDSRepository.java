/*
 * Serves as the base class for DB and File repositories; each subclass supplies the type, the
 * version and the underlying MetadataRepository. On top of that store, this class keeps a cached
 * list of MDSPartition wrappers, rebuilt from getAllPartitionNames whenever a refresh is asked for
 * or nothing is cached yet. Create and delete go through the store first and then rebuild the
 * cache, so lookups reflect the change.
 */
package oracle.mds.internal.lcm.domain;

import java.util.ArrayList;
import java.util.List;

import javax.management.ObjectName;

import oracle.mds.exception.MDSException;
import oracle.mds.persistence.MetadataRepository;

/**
 * Repository is the abstract base class for a MDSRepository and subclasses will 
 * need to override the abstract methods to deal with concrete repositories
 */
public abstract class MDSRepository 
{
  public static final String DB   = "DB";
  public static final String FILE = "File";
  
  MDSRepository(ObjectName objectName)
  {
    mObjectName = objectName;
  } 
  
  public abstract MDSPartition clonePartition(MDSRepository fromRepos, String fromPartition, 
                                              String toPartition)
    throws MDSException;
  
  public MDSPartition createPartition(String partitionName) throws MDSException
  {
    getMetadataRepository().createPartition(partitionName);
    // Refresh is needed here: with a cached list from before the create, the lookup would return
    // null.
    return getPartition(partitionName,true);
  }

  public void deletePartition(String partitionName) throws MDSException 
  {
    getMetadataRepository().deletePartition(partitionName);
    // The cache is rebuilt so that the deleted partition no longer shows up in the list.
    getPartitions(true);
  }  

  public String getName()
  {
    // A name set through setName takes priority over the ObjectName's Name key property.
    if ( mName != null )
      return mName;
    else
      return mObjectName.getKeyProperty("Name");
  }
    
  public ObjectName getObjectName()
  {
    return mObjectName;
  }
  
  public abstract String getType();
  public abstract String getVersion();
  public abstract MetadataRepository getMetadataRepository() throws MDSException;

  /**
   * This overload uses the cached list when there is one, so it may miss partitions changed by
   * other callers.
   */
  public MDSPartition getPartition(String name) throws MDSException
  {
    return getPartition(name, false);
  }
  
  public MDSPartition getPartition(String name, boolean refresh) throws MDSException
  {
    List<MDSPartition> ps = getPartitions(refresh);
    for ( MDSPartition p : ps )
    {
       // The match is exact and case-sensitive; the first match wins, and null is returned if
       // nothing matches.
       if ( p.getName().equals(name) )
       {
          return p;
       }
    }
    
    return null;
  }
  
  public List<MDSPartition> getPartitions() throws MDSException
  {
    // Unlike getPartition(name), this overload always reloads from the store.
    return getPartitions(true);
  }

  public List<MDSPartition> getPartitions(boolean refresh) throws MDSException
  {
    if ( mPartitions == null  || refresh )
    {      
      MetadataRepository repository = getMetadataRepository();
      // Without a store, the existing cache is returned unchanged, which is null if nothing was
      // loaded yet.
      if ( repository == null ) return mPartitions;
      
      // A fresh list replaces the old one, so lists returned earlier keep their old contents.
      mPartitions = new ArrayList<MDSPartition>();
      List<String> names = repository.getAllPartitionNames();
      for ( String name : names )
      {
        MDSPartition mp = new MDSPartition(this, name);
        mPartitions.add(mp);
      }                                  
    }
    
    return mPartitions;
  }  
  
  public void setName(String name)
  {    
    mName = name;
  }
  
  private List<MDSPartition> mPartitions;
  private ObjectName mObjectName;
  private String     mName;
}
