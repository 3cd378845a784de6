/*
 * Declares the domain-level operations on MDS metadata repositories, set up with an MBeanServer
 * through initialize. Callers can register, list and deregister database and file repositories by
 * name. They can also map a JMX ObjectName to an MDSRepository object and back out again. The
 * interface also lists applications for a repository partition, checks whether a repository is
 * targeted to a given target, and exposes an ApplicationUsageSupport helper.
 */
package oracle.mds.internal.lcm.domain;

import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.mds.internal.lcm.application.ApplicationUsageSupport;
import oracle.mds.lcm.exception.MDSLCMException;

public interface MDSDomainService 
{
  public void initialize(MBeanServer mbeanServer) 
    throws MDSLCMException;  
  
  public MDSRepository createMDSRepository(ObjectName objectName) throws MDSLCMException;
  
  public void deregisterDBRepository(String repositoryName) throws MDSLCMException;
  
  public void deregisterFileRepository(String repositoryName) throws MDSLCMException;
  
  public List<MDSApplication> getApplications(String repository, String partition) throws MDSLCMException;

  public boolean isRepositoryTargeted(MDSRepository repository, String target) throws MDSLCMException;
  
  public List<MDSDBRepository> getDBRepositories() throws MDSLCMException;
  
  public List<MDSFileRepository> getFileRepositories() throws MDSLCMException;
  
  /**
   * The vendor is passed as an int code and the port as a String, and the target servers are given
   * as a list of names; the String result is returned to the caller.
   */
  public String registerDBRepository
  (
    String repositoryName,
    int    dbVendor,
    String hostName,
    String portNum,
    String dbName,
    String userName,
    String password,
    List<String> targetServers,
    boolean testConnection,
    String authAlias
  ) throws MDSLCMException;
  
  /**
   * Like registerDBRepository, this takes a repository name and a list of target servers, but it
   * names a location instead of database connection details.
   */
  public String registerFileRepository(String repositoryName, String location, 
      List<String> targetServers) 
    throws MDSLCMException;  

  public MDSRepository removeMDSRepository(ObjectName objectName) throws MDSLCMException;
  
  public ApplicationUsageSupport getApplicationUsageSupport();
}
