package oracle.mds.internal.lcm.deploy.labels;

import java.util.Iterator;
import java.util.logging.Level;

import oracle.mds.core.MDSInstance;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.lcm.MDSLCMContext;
import oracle.mds.internal.lcm.MDSLCMManager;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.util.MethodTimer;
import oracle.mds.naming.Namespace;
import oracle.mds.versioning.Label;
import oracle.mds.versioning.LabelExistsException;
import oracle.mds.versioning.MultipleLabelsException;
import oracle.mds.versioning.VersionHelper;
import oracle.mds.versioning.VersioningNotSupportedException;

/**
 * <p>
 * Class to represent a label in a metadata repository.
 * </p>
 */
public class DBLabel extends MDSLabel 
{

	/**
	 * Constructs a label that can be created based on an input MDSInstance.
	 *
	 * @param ctx
	 *            The context holding the label parameters.
	 * @param mdsInst
	 *            Instance of an MDS repository
	 * @param type
	 *            The type of the label.
	 */
	public DBLabel(
		MDSLCMContext ctx, 
		MDSInstance mdsInst, 
		LABEL_TYPE type) 
	{
		mLabelContext = ctx;
		mMDSInst = mdsInst;
		mLabelType = type;

		// The application id is read before the null check, so a context without APPLICATION_ID
		// makes construction fail with IllegalArgumentException.
		mApp = (String)ctx.getParam(APPLICATION_ID);

		if (mdsInst == null || mApp == null || mLabelType == null) 
    	{
			throw new IllegalArgumentException("MDSInstance, appName and the MAR checksum cannot be null");
		}
		// pluck out the MAR_NAME and MAR_CHECKSUM
		mMarName = (String)ctx.getParam(MAR_NAME);
		// When MAR_CHECKSUM is absent, mChecksum keeps the sentinel -1. Other methods treat -1 as
		// "no checksum".
		Long checksum = (Long)ctx.getParam(MAR_CHECKSUM);
		if (checksum != null) 
		{
			mChecksum = (checksum);
		}
	}

	/**
	 * Constructs a label from the provided label name and MDSInstance.
	 *
	 * This is the most efficient constructor since the label is already
	 * constructed.
	 */
	public DBLabel(
		String name, 
		MDSInstance mdsInst) 
	{
		// Only the name and instance are set. The type, context, application and MAR name stay
		// null, and the checksum stays -1.
		mName = name;
		mMDSInst = mdsInst;
	}

	// We want lazy construction of the name as its constructed when needed
	// first time when the 'getName' API is called
	@Override
	public String getName()	
	{
		// createName returns null for a type that is neither PRE_LABEL nor POST_LABEL. In that
		// case the name stays unset and is rebuilt on every call.
		if (mName == null) 
		{
			mName = createName();
		}
		return mName;
	}

	@Override
	public LABEL_TYPE getType() 
	{
		return mLabelType;
	}

	public MDSLCMContext getLabelContext() 
	{
		return mLabelContext;
	}

	public MDSInstance getMDSInstance() {
		return mMDSInst;
	}

	/**
	 * Creates the label in the MDS repository. If a label of this name already
	 * exists in the repository it is left as-is.
	 */
	public void create() throws InvalidNamespaceException, 
    MultipleLabelsException, VersioningNotSupportedException,
    LabelExistsException {
		create(false);
	}

	/**
	 * Creates a new label in the MDS repository. If a label of the same name
	 * exists in the repository and the deleteIfExists flag is true then, the
	 * existing label is deleted and then a new label of the same name is
	 * created.
	 *
	 * @param deleteIfExists
	 *            A boolean indicating whether the label that already exists in
	 *            the repository has to be deleted and then created again.
	 */
	public void create(boolean deleteIfExists) 
	throws InvalidNamespaceException, MultipleLabelsException, 
	    VersioningNotSupportedException, LabelExistsException 
	{
		// getName() is called so that a lazily built name is resolved before it reaches the
		// repository.
		createLabel(getName(), mMDSInst, deleteIfExists);
	}

	/**
	 * Deletes the label from the MDS repository.
	 * 
	 */
	public void delete() throws InvalidNamespaceException 
	{
		deleteLabel(getName(), mMDSInst);
	}	

	/**
	 * Checks whether the label exists in the MDS repository.
	 *
	 */
	public boolean exists() throws InvalidNamespaceException 
	{
		// The checksum is passed through so the old-format fallback can include it. A value of -1
		// leaves it out.
		return checkDBLabelExists(getPrefix(), getName(), mMDSInst, mChecksum);
	}

	/**
	 * Creates a new label in the MDS repository. If a label of the same name
	 * exists in the repository and the deleteIfExists flag is true then, the
	 * existing label is deleted and then a new label of the same name is
	 * created.
	 *
	 * @param label
	 *            String name associated with the new label.
	 * @param mdsInstance
	 *            A valid MDS instance.
	 * @param deleteIfExists
	 *            A boolean indicating whether the label that already exists in
	 *            the repository has to be deleted and then created again.
	 */
	public static void createLabel(
			String label, 
			MDSInstance mdsInstance,
			boolean deleteIfExists) 
	throws InvalidNamespaceException, MultipleLabelsException, 
	    VersioningNotSupportedException, LabelExistsException 
	{
		MethodTimer timer = null;
		if (MDSLCMLogger.isLoggable(Level.FINEST)) 
		{
			timer = new MethodTimer();
			timer.start();
		}

		// A null instance throws here, whereas deleteLabel silently returns for the same input.
		if (mdsInstance == null) 
		{
			throw new MDSRuntimeException("Expected MDSInstance. Found: "+ mdsInstance);
		}

		// labelExists is a suffix match. Any label ending with this name triggers deletion of the
		// exact name.
		if (deleteIfExists && labelExists(label, mdsInstance)) 
		{
			deleteLabel(label, mdsInstance);
		}

		VersionHelper helper = VersionHelper.get(mdsInstance);
		// create, delete and the existence checks all resolve the namespace the same way, from the
		// multi-tenant flag and tenant id. This keeps them on the same namespace.
		Namespace nameSpace = MDSLCMManager.lookupNamespace(mdsInstance.isMultiTenantEnabled(), mdsInstance.getTenantId());
		Namespace[] nameSpaces = new Namespace[]{nameSpace};
		helper.createLabel(label, "Deploy Label", nameSpaces);

		if (timer != null) 
		{
			timer.stop();
			long time = timer.getDurationMillis();
			MDSLCMLogger.debug("Time taken to create label: " + label+ " : " + time + " millis.");
		}
	}

	/**
	 * Deletes a label from the MDS repository.
	 *
	 * @param label
	 *            String name associated with the label to be deleted.
	 * @param mdsInstance
	 *            A valid MDS instance.
	 */
	public static void deleteLabel(String label, MDSInstance mdsInstance) 
	throws InvalidNamespaceException 
	{
		// A null, blank or whitespace-only label, or a null instance, is a silent no-op.
		if (label == null || "".equals(label.trim()) || mdsInstance == null) 
		{
			return;
		}
		MethodTimer timer = null;
		if (MDSLCMLogger.isLoggable(Level.FINEST)) 
		{
			timer = new MethodTimer();
			timer.start();
		}

		VersionHelper helper = VersionHelper.get(mdsInstance);
		Namespace nameSpace = MDSLCMManager.lookupNamespace(mdsInstance.isMultiTenantEnabled(), mdsInstance.getTenantId());
		helper.deleteLabel(label, nameSpace);

		if (timer != null) 
		{
			timer.stop();
			long time = timer.getDurationMillis();
			MDSLCMLogger.debug("Time taken to delete label " + label + " : "+ time + " millis.");
		}
	}

	
	/**
	 * check if the label exists
	 * @param suffix
	 * @param mdsInstance
	 * @return
	 * @throws InvalidNamespaceException
	 */
	public static boolean labelExists(String suffix, MDSInstance mdsInstance)
	throws InvalidNamespaceException 
	{
		MethodTimer timer = null;
	    try 
	    {
	      if (MDSLCMLogger.isLoggable(Level.FINEST)) 
	      {
	        timer = new MethodTimer();
	        timer.start();
	      }

	      if (mdsInstance == null) 
	      {
	        throw new MDSRuntimeException("Expected MDSInstance. Found: "+ mdsInstance);
	      }

	      VersionHelper helper = VersionHelper.get(mdsInstance);
	      Namespace nameSpace = MDSLCMManager.lookupNamespace(mdsInstance.isMultiTenantEnabled(), mdsInstance.getTenantId());
	      
	      // Using a wildcard to match labels ending with the suffix
	      Iterator iter = helper.getLabels(nameSpace, "%" +suffix);
	      // check if there is any match. If there is a success, do the other check
	      if (iter.hasNext()) 
	      {
	        // Only the first label returned is examined. If it does not end with the suffix, false
	        // is returned even when a later one would.
	        String label = ((Label)iter.next()).getName();
	        MDSLCMLogger.debug("Label from getLabels: " + label);
	        // The pattern lookup can match more than a literal suffix, so endsWith confirms the
	        // match.
	        if (label.endsWith(suffix)) 
	        {
	          return true;
	        }
	      }

	      MDSLCMLogger.debug("No matching label found in MDS repository");
	      return false;
	    } 
	    finally 
	    {
	      // Runs in finally so the timing is logged even when the lookup throws. It is skipped
	      // when FINEST was off at entry.
	      if (timer != null) 
	      {
	        timer.stop();
	        long time = timer.getDurationMillis();
	        MDSLCMLogger.debug("Time taken to check if label exists: "+ time + " millis.");
	      }
	    }
  }
  
	  // helper to remove duplication the duplicated code
	public static boolean checkDBLabelExists(String labelPrefix, String completeLabel, MDSInstance mdsInst, long checksum) 
		throws InvalidNamespaceException 
	{
		// The current-format name is tried first. If that fails, the old format is checked:
		// POST_DEPLOY_LABEL followed directly by the checksum, e.g. checksum 42 gives
		// POST_DEPLOY_LABEL + "42".
		boolean mostRecentLabel = isMostRecentDBLabel(labelPrefix, completeLabel, mdsInst);
		if (mostRecentLabel) 
		{
			return mostRecentLabel;
		}
		String oldFormatLabel = null;
		if (checksum != -1) 
		{
			oldFormatLabel = new StringBuffer(POST_DEPLOY_LABEL).append(checksum).toString();
		} 
		else 
		{
			// With no checksum, the old-format suffix is the bare constant, so any label ending in
			// POST_DEPLOY_LABEL counts as existing.
			oldFormatLabel = new StringBuffer(POST_DEPLOY_LABEL).toString();
		}
		return labelExists(oldFormatLabel, mdsInst);
	}
	
	
	public static boolean isMostRecentDBLabel(String labelPrefix, String label, MDSInstance mdsInstance) 
	throws InvalidNamespaceException 
	{
		MethodTimer timer = null;
		try 
		{
			if (MDSLCMLogger.isLoggable(Level.FINEST)) 
			{
				timer = new MethodTimer();
				timer.start();
			}
			
			VersionHelper vh = VersionHelper.get(mdsInstance);
			Namespace ns = MDSLCMManager.lookupNamespace(mdsInstance.isMultiTenantEnabled(), mdsInstance.getTenantId());

			// The first label returned under the prefix is taken as the most recent. The answer
			// therefore depends on the order getLabels returns. No match yields false.
			Iterator<Label> iterator = vh.getLabels(ns, labelPrefix + "%");
			Label latestLabel = null;
			if (iterator.hasNext()) 
			{
				latestLabel = iterator.next();
			}
			return (latestLabel == null) ? false : latestLabel.getName().equals(label);
		} 
		finally 
		{
			if (timer != null) 
			{
				timer.stop();
				long time = timer.getDurationMillis();
				MDSLCMLogger.debug("Time taken to check if label exists: "+ time + " millis.");
			}
		}
	}
	

	/**
	 * Retrieves the prefix used for the label depending on whether the label
	 * represents the pre-deploy or a post-deploy label. Prefix is of the type
	 * preDeployLabel_appName or postDeployLabel_appName_marName_
	 * 
	 * @return
	 */
	protected String getPrefix() {

		// Computed once and cached. PRE_LABEL uses only the application; every other type uses the
		// application and MAR name.
		if (mPrefix == null) {
			if (mLabelType == MDSLabel.LABEL_TYPE.PRE_LABEL) {
				mPrefix = getPreDeployLabelPrefix(mApp);

			} else {
				mPrefix = getPostDeployLabelPrefix(mApp, mMarName);
			}
		}
		return mPrefix;
	}

	/**
	 * Creates a name based on the label type.
	 *
	 */
	protected String createName() {
		String name = null;
		// A pre-deploy name is just its prefix. A post-deploy name is the prefix plus the
		// checksum. For example, app "a", MAR "m" and checksum 42 give POST_DEPLOY_LABEL +
		// "_a_m_42".
		if (mLabelType == MDSLabel.LABEL_TYPE.PRE_LABEL) {
			name = getPrefix();
		} else if (mLabelType == MDSLabel.LABEL_TYPE.POST_LABEL) {
			String prefix = getPrefix();
			name = getPostDeployLabel(prefix, mChecksum);
		}
		return name;
	}

	


	/**
	 * Retrives the name of the application
	 * 
	 * @return
	 */
	protected final String getAppName() {
		return mApp;
	}

	/**
	 * Retrieves the name of the MAR on which the label is based off.
	 * 
	 * @return
	 */
	protected final String getMarName() {
		return mMarName;
	}

	/**
	 * Retrieves the MAR checksum based off of which the label is being created.
	 * 
	 * @return
	 */
	protected final long getChecksum() {
		return mChecksum;
	}

	/**
	 * Retrieves the pre-deploy label prefix of the application without its
	 * last character.
	 * 
	 * @param appId
	 * @return
	 */
	final private String getPreDeployLabel(String appId) {
		String preDeployLabelPrefix = getPreDeployLabelPrefix(appId);
		return preDeployLabelPrefix.substring(0,
				(preDeployLabelPrefix.length() - 1));
	}

	/**
	 * Construct the prefix of the pre-deploy label.
	 * 
	 * preDeployLabel_appName
	 * 
	 * @param appId
	 * @return
	 */
	private final String getPreDeployLabelPrefix(String appId) {
		return new StringBuffer(PRE_DEPLOY_LABEL).append("_").append(appId)
				.toString();
	}

	/**
	 * Contructs the full pre-deploy label.
	 * 
	 * ${prefix}_marChecksum
	 * 
	 * @param preLabelPrefix
	 * @param checksum
	 * @return
	 */
	final private String getPreDeployLabel(String preLabelPrefix, long checksum) {

		// -1 means no checksum, so the prefix is returned alone without a trailing underscore.
		if (checksum != -1) {
			return new StringBuffer(preLabelPrefix).append("_").append(checksum)
					.toString();
		} else
			return new StringBuffer(preLabelPrefix).toString();
	}

	/**
	 * Constructs the prefix of the post-deploy label.
	 * 
	 * postDeployLabel_appName_marName_
	 * 
	 * @param appId
	 * @param marName
	 * @return
	 */
	private final String getPostDeployLabelPrefix(String appId, String marName) {
		return new StringBuffer(POST_DEPLOY_LABEL).append("_").append(appId)
				.append("_").append(marName).append("_").toString();
	}

	/**
	 * Constructs the full post-deploy label.
	 * 
	 * ${prefix}marChecksum
	 * 
	 * @param prefix
	 * @param checksum
	 * @return
	 */
	final private String getPostDeployLabel(String prefix, long checksum) {
		// No separator is added because the post-deploy prefix already ends with "_". A checksum
		// of -1 is appended literally, giving "..._-1".
		return new StringBuffer(prefix).append(checksum).toString();
	}

	
	/**
	 * -1 is the "no checksum supplied" sentinel tested in checkDBLabelExists and
	 * getPreDeployLabel.
	 */
	private long mChecksum = -1;
	private MDSInstance mMDSInst;
	private String mName;
	private String mPrefix;
	private LABEL_TYPE mLabelType;
	private MDSLCMContext mLabelContext;
	private String mApp;
	private String mMarName;

}
