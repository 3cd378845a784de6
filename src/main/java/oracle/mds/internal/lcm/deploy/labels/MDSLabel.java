package oracle.mds.internal.lcm.deploy.labels;

/**
 * Base class for the labels created in a metadata repository during deployment.
 */
public abstract class MDSLabel 
{

	/*
	 * List of the types of labels.
	 */
	public enum LABEL_TYPE 
	{
		PRE_LABEL, POST_LABEL
	}

	/**
	 * The name of the pre-deploy label.
	 */
	public static final String PRE_DEPLOY_LABEL = "preDeployLabel";
	public static final String PRE_DEPLOY_LABEL_PREFIX = "predeploy_";

	/**
	 * The name of the post-deploy label.
	 */
	public static final String POST_DEPLOY_LABEL = "postDeployLabel";

	/**
	 * The name of the partition.
	 */
	public static final String PARTITION_NAME = "PARTITION_NAME";

	/**
	 * The name of the application
	 */
	public static final String APPLICATION_ID = "APPLICATION_ID";

	/**
	 * The name of the MAR
	 */
	public static final String MAR_NAME = "MAR_NAME";

	/**
	 * The checksum of the MAR.
	 */
	public static final String MAR_CHECKSUM = "MAR_CHECKSUM";

	
	/**
	 * Retrieves the name associated with the MDSLabel
	 * 
	 * @return
	 */
	public abstract String getName();

	/**
	 * Returns the type of the label (PRE-LABEL OR POST-LABEL)
	 * 
	 * @return
	 */
	public abstract LABEL_TYPE getType();

}
