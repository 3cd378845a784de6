package oracle.mds.internal.lcm.deploy.labels;

import oracle.mds.core.MDSInstance;
import oracle.mds.internal.lcm.MDSLCMContext;

/**
 * <p>
 * Class to represent a label in a metadata repository that uses the old
 * naming format:
 * preDeployLabel_${app}_${checksum} and postDeployLabel_${app}_${checksum}
 * </p>
 * 
 */
public class DBLabelOldFormat extends DBLabel {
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
	public DBLabelOldFormat(MDSLCMContext ctx, MDSInstance mdsInst,
			LABEL_TYPE type) {
		super(ctx, mdsInst, type);
	}

	/**
	 * Constructs a label from the provided label name and MDSInstance.
	 *
	 * This is the most efficient constructor since the label is already
	 * constructed.
	 */
	public DBLabelOldFormat(String name, MDSInstance mdsInst) {
		super(name, mdsInst);
	}

	// returns the prefix that was constructed
	@Override
	protected String getPrefix() {
		if (mPrefix == null) {
			String app = getAppName();
			if (this.getType() == LABEL_TYPE.PRE_LABEL) {
				mPrefix = getPreDeployLabelPrefix(app);
			} else if (this.getType() == LABEL_TYPE.POST_LABEL) {
				mPrefix = getPostDeployLabelPrefix(app);
			}
		}
		return mPrefix;
	}

	@Override
	protected final String createName() {
		long checksum = getChecksum();
		String labelName = null;
		if (getType() == LABEL_TYPE.PRE_LABEL) {

			String prefix = getPrefix();
			labelName = getPreDeployLabel(prefix, checksum);
		} else if (getType() == LABEL_TYPE.POST_LABEL) {
			String prefix = getPrefix();
			labelName = getPostDeployLabel(prefix, checksum);
		}
		return labelName;
	}

	/**
	 * Constructs the prefix of the pre-deploy label based off in the old format
	 * 
	 * @param app
	 * @return
	 */
	private String getPreDeployLabelPrefix(String app) {
		return new StringBuffer(PRE_DEPLOY_LABEL).append("_").append(app)
				.toString();
	}

	/**
	 * Constructs the pre-deploy label using the prefix and the checksum.
	 * 
	 * @param prefix
	 * @param checksum
	 * @return
	 */
	private String getPreDeployLabel(String prefix, long checksum) {
		return new StringBuffer(prefix).append("_").append(checksum).toString();
	}

	/**
	 * Constructs the post-deploy label prefix, returns it. ${postDeployLabel_app}
	 * 
	 * @param app
	 * @return
	 */
	private String getPostDeployLabelPrefix(String app) {
		return new StringBuffer(POST_DEPLOY_LABEL).append("_").append(app)
				.toString();
	}

	/**
	 * Constructs the post-deploy label from the prefix and the checksum. Old
	 * format without partition names.
	 * 
	 * @param prefix
	 * @param checksum
	 * @return
	 */
	private String getPostDeployLabel(String prefix, long checksum) {
		return new StringBuffer(prefix).append("_").append(checksum).toString();
	}

	private String mPrefix;

}
