package oracle.mds.internal.lcm.application;

import java.util.List;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import oracle.mds.internal.lcm.domain.MDSApplication;
import oracle.mds.lcm.exception.MDSLCMException;

/**
 * Caches information about repositories used by deployed applications and about applications
 * sharing a given repository. The {@link #getApplications(String, String)} API then
 * utilizes this information to return current usages.
 */
public interface ApplicationUsageSupport
{
  /**
   * Sets the MBean server used to look up application configuration.
   *
   * @param mbeanServer An MBean Server
   */
  public void initialize(final MBeanServer mbeanServer);

  /**
   * Get a list of deployed applications (as return value) that is using this repository/partition
   *
   * @param repository Repository name (like mdb) which represents the metadata persistence store
   * @param partition Partition in the input repository
   * @return A list of MDSApplication objects, or null if none is known for the partition
   * @throws MDSLCMException When the application information cannot be read.
   */
  public List<MDSApplication> getApplications(final String repository, final String partition) throws MDSLCMException;

  /**
   * Notifies that a new application has been deployed.
   *
   * @param appDeploymentMbean
   * @throws MDSLCMException When any error happens in the module and it cannot recover.
   *
   */
  public void appDeployed(final ObjectName appDeploymentMbean) throws MDSLCMException;

  /**
   * Notifies that an application has been Undeployed.
   *
   * @param appDeploymentMbean
   * @throws MDSLCMException When any error happens in the module and it cannot recover.
   */
  public void appUndeployed(final ObjectName appDeploymentMbean) throws MDSLCMException;
}
