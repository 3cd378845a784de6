package oracle.mds.internal.lcm.mbean;

import java.util.HashMap;
import java.util.Map;

import javax.management.NotCompliantMBeanException;
import javax.management.StandardMBean;

import oracle.mds.internal.lcm.domain.MDSDBRepository;
import oracle.mds.internal.lcm.domain.MDSFileRepository;
import oracle.mds.internal.lcm.domain.MDSRepository;
import oracle.mds.lcm.mbean.MDSRepositoryMBean;

/**
 * The MDSRepository MBean implementation.
 */
public class MDSRepositoryMBeanImpl extends StandardMBean
  implements MDSRepositoryMBean {
  /**
   * Must be non-null, since every getter dereferences it.
   */
  private MDSRepository mRepository;

  /**
   * Constructor.
   * 
   * @param repository The repository corresponding to a MBean instance.
   */
  public MDSRepositoryMBeanImpl(MDSRepository repository)
    throws NotCompliantMBeanException {
    // The management interface is passed in because this class name does not follow the
    // Foo/FooMBean naming pattern.
    super(MDSRepositoryMBean.class);
    mRepository = repository;
  }
  
  /**
   * Get the description/properties of this MBean.
   * 
   * @return A map containing properties.
   */
  @Override
  public Map<String, String> getEMInstanceProperties() {
    // A fresh map is built on each call. HashMap accepts null values, so a getter that returns
    // null for the other repository kind is stored, not skipped.
    Map<String, String> map = new HashMap<String, String> ();

    map.put(REPOSITORY_NAME, mRepository.getName());
    map.put(REPOSITORY_TYPE, mRepository.getType());
    map.put(REPOSITORY_VERSION, mRepository.getVersion());

    // The branch follows the type string, but the DB lines cast without an instanceof check, so a
    // repository reporting DB must be an MDSDBRepository or a ClassCastException follows. Any
    // other type takes the file branch.
    if (mRepository.getType().equals(MDSRepository.DB)) {
      map.put(DATABASE_NAME, getDatabaseName());
      map.put(DATABASE_TYPE, getDatabaseType());
      map.put(DATABASE_USER, getUser());
      map.put(JDBC_URL, ((MDSDBRepository)mRepository).getJdbcUrl());
      map.put(JNDI_NAME, ((MDSDBRepository)mRepository).getJndiName());
    } else {
      map.put(METADATA_PATH, getMetadataPath());
    }
    return map;
  }
  
  /**
   * Get the name of the repository.
   * 
   * @return The name of the repository.
   */
  @Override
  public String getName() {
    return mRepository.getName();
  }

  /**
   * Get the name of the metadata repository.
   * 
   * @return the Name of the metadata repository.
   */
  @Override
  public String getRepositoryName() {
    return getName();
  }
  
  /**
   * Get the type of the repository.
   * 
   * @return The type of the repository, either DB or File.
   */
  @Override
  public String getType() {
    return mRepository.getType();
  }

  /**
   * Get the database username. This is only applicable to DB repositories.
   * 
   * @return The database username or null if this is a file repositroy.
   */
  @Override
  public String getUser() {
    // A file repository gets null rather than an exception, and so do the other kind-specific
    // getters.
    if (mRepository instanceof MDSDBRepository) {
      return ((MDSDBRepository)mRepository).getUser();
    }
    return null;
  }
  
  /**
   * Get the version of the repository.
   * 
   * @return The version of the repository.
   */
  @Override
  public String getVersion() {
    return mRepository.getVersion();
  }
  
  /**
   * Get the name of the database.
   * 
   * @return The name of the database or null if this is file repositroy.
   */
  @Override
  public String getDatabaseName() {
    if (mRepository instanceof MDSDBRepository) {
      return ((MDSDBRepository)mRepository).getDatabaseName();
    }
    return null;
  }
  
  /**
   * Get the type of the database.
   * 
   * @return The type of the database or null if this is file repositroy.
   */
  @Override
  public String getDatabaseType() {
    if (mRepository instanceof MDSDBRepository) {
      return ((MDSDBRepository)mRepository).getDatabaseType();
    }
    return null;
  }

  /**
   * Get the metadata path for a file repository.
   * 
   * @return The metadata path for a file repository. Returns null
   * if this is a DB repository.
   */
  @Override
  public String getMetadataPath() {
    if (mRepository instanceof MDSFileRepository) {
      return ((MDSFileRepository)mRepository).getMetadataPath();
    }
    return null;
  }
  
}
