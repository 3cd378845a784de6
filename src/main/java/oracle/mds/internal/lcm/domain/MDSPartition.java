/*
 * Pairs a partition name with its owning MDSRepository; MDSRepository.getPartitions builds these
 * from the store's partition names.
 */
package oracle.mds.internal.lcm.domain;

public class MDSPartition
{
  public MDSPartition(MDSRepository repObj, String name)
  {
    this.mRepository = repObj;
    this.mName       = name;
  }  
  
  public String getName()
  {
    return mName;
  }
  
  public MDSRepository getRepository()
  {
    return mRepository;
  }
  
  private String         mName;
  private MDSRepository  mRepository;  
}
