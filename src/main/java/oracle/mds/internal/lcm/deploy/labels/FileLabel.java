package oracle.mds.internal.lcm.deploy.labels;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.ClosedChannelException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import oracle.mds.internal.lcm.MDSLCMContext;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;

/**
 * <p>
 * Class to represent a label in a file based metadata repository.
 * </p>
 */
public class FileLabel extends MDSLabel {

	public static final String METADATA_PATH = "METADATA_PATH";

	/**
	 * Constructs a label stored as a file in the metadata path.
	 * 
	 * @param context
	 *            The context holding the label parameters.
	 * @param type
	 *            The type of the label.
	 */
	public FileLabel(MDSLCMContext context, LABEL_TYPE type) {
		mLabelContext = context;
		mType = type;

		// File(null, name) resolves against the working directory, so a missing METADATA_PATH
		// places labels there.
		mMetadataPath = (String) context.getParam(METADATA_PATH);
		mPartition = (String) context.getParam(PARTITION_NAME);
		mApp = (String) context.getParam(APPLICATION_ID);
		if (type == LABEL_TYPE.PRE_LABEL) {
			// Pre-deploy labels carry the partition but no checksum. mPrefixWithoutPartitionName
			// stays null, so create() runs only one cleanup pass for them.
			mPrefix = getPreDeployLabelPrefix(mApp, mPartition);
			mName = mPrefix;
		} else {
			// pluck out the MAR_NAME and MAR_CHECKSUM
			mMarName = (String) context.getParam(MAR_NAME);
			// Post-deploy labels require MAR_CHECKSUM. Unboxing a missing value throws
			// NullPointerException.
			mChecksum = (Long) context.getParam(MAR_CHECKSUM);

			mPrefix = getPostDeployLabelPrefix(mApp, mPartition, mMarName);
			// The checksum is joined with "_". For example, app "a", partition "p", MAR "m" and
			// checksum 42 give POST_DEPLOY_LABEL + "_a_p_m_42".
			mName = getPostDeployLabel(mPrefix, mChecksum);
			// Used by create() to also remove labels whose names lack the partition.
			mPrefixWithoutPartitionName = getPostDeployLabelPrefixWithoutPartitionName(
					mApp, mMarName);
		}
	}

	@Override
	public String getName() {
		return mName;
	}

	@Override
	public LABEL_TYPE getType() {
		return mType;
	}

	public MDSLCMContext getLabelContext() {
		return mLabelContext;
	}

	/**
	 * Creates the deploy label in the File-System and tries to lock it.
	 * 
	 * @throws IOException
	 */
	public void createAndLock() throws IOException {
		boolean deleteIfExists = false;

		createAndLock(deleteIfExists);
	}

	public void createAndLock(boolean deleteIfExists) throws IOException {
		/**
		 * Acquire a lock on the newly created label so that only one process
		 * holds a label of this name at a time.
		 **/
		// mMetadataPath is the file repository
		mFileLabel = new File(mMetadataPath, mName);
		if (deleteIfExists && mFileLabel.exists()) {
			mFileLabel.delete();
		}

		// Opening a FileOutputStream creates the file or truncates it to zero length. The channel
		// must stay open for the lock to remain held, and delete() closes it.
		mFileChannel = new FileOutputStream(mFileLabel).getChannel();
		try {
			// tryLock does not block. It returns null when another process holds the lock.
			mFileLock = mFileChannel.tryLock();
		} catch (ClosedChannelException x) {
			/** This exception should never be thrown but just in case. **/
		} catch (OverlappingFileLockException x) {
			/** This VM itself already holds the lock. **/
		} finally {
			// Without a lock, the channel is closed at once so no handle is kept, and isLocked()
			// reports false.
			if (mFileLock == null) {
				// someone across-another-VM or within-VM itself has already
				// taken the lock
				mFileChannel.close();
			}
		}
	}

	public boolean isLocked() {
		return mFileLock != null;
	}

	/**
	 * Creates the label in the file system if it does not exist yet. Older
	 * labels with the same prefix are always deleted.
	 */
	public void create() throws IOException {
		boolean deleteIfExists = false;

		create(deleteIfExists);

	}

	/**
	 * Creates a new label in the file system. The older labels are always
	 * deleted but the current label is deleted only if it exists and the
	 * deleteIfExists flag is set to true.
	 * 
	 * @param deleteIfExists
	 *            A boolean indicating whether the label that already exists on
	 *            the file repository has to be deleted and then created again.
	 */
	public void create(boolean deleteIfExists) throws IOException {
		// mMetadataPath is the file repository
		this.mFileLabel = new File(mMetadataPath, mName);
		if (deleteIfExists && mFileLabel.exists()) {
			mFileLabel.delete();
		}
		// An existing file is left untouched, including its modification time.
		if (!mFileLabel.exists()) {
			mFileLabel.createNewFile();
		}

		// delete all the older labels with this prefix
		deleteOlderLabels(mMetadataPath, mPrefix, mName);
		// also delete older labels created without the partition name
		if (mPrefixWithoutPartitionName != null) {
			// Set only for post-deploy labels. Runs after the current file exists, and the current
			// name is always excluded from deletion.
			deleteOlderLabels(mMetadataPath, mPrefixWithoutPartitionName, mName);
		}
	}

	public void delete() throws IOException {
		// The lock is released and the channel closed before the file is deleted, so this object
		// holds no open handle on it.
		if (mFileLock != null) {
			mFileLock.release();
		}
		if (mFileChannel != null) {
			mFileChannel.close();
		}
		// If neither create nor createAndLock has run, the path is rebuilt from the metadata path
		// and name.
		if (mFileLabel == null) {
			File temp = new File(mMetadataPath, mName);
			if (temp.exists()) {
				temp.delete();
			}
		} else if (mFileLabel.exists()) {
			mFileLabel.delete();
		}
	}

	/**
	 * Checks if a File-Label exists in the repository based on a file path.
	 * 
	 */
	public boolean exists() {

		String oldFormatLabel = getOldFormatLabel(mPartition, mChecksum);

		// Existence is decided only by a file with exactly mName in the metadata path.
		return checkFileLabelExists(mMetadataPath, mPrefix, mName,
				oldFormatLabel);
	}

	/* Private functions */

	/**
	 * Deletes any other labels based on the prefix that has been defined.
	 */
	private void deleteOlderLabels(String metadataPath,
			String labelPrefix, String labelName) {
		// See if there really is a repository
		File repos = new File(metadataPath);
		// A missing path, or a path that is not a directory, means nothing is deleted.
		if (!repos.exists() || !repos.isDirectory()) {
			return;
		}
		File[] list = repos.listFiles();
		if (list == null)
			return; // Not really configured?

		File file = null;
		for (int i = 0; i < list.length; ++i) {
			file = list[i];
			String name = file.getName();
			// The "_" after the prefix keeps similar names apart. With prefix "X_a_p_m",
			// "X_a_p_m_41" is deleted but "X_a_p_m2_41" is not.
			if (file.isFile() && name.startsWith(labelPrefix + "_")
					&& !name.equals(labelName)) {
				file.delete();
			}
		}
	}

	/**
	 * Create a file in the file repository path
	 * 
	 * @param metadataPath
	 * @param labelName
	 * @param deleteIfExists
	 * @return
	 * @throws IOException
	 */
	public File createLabelOnFileRepos(String metadataPath, String labelName,
			boolean deleteIfExists) throws IOException {

		File label = new File(metadataPath, labelName);
		if (deleteIfExists && label.exists()) {
			label.delete();
		}
		// createNewFile returns false for an existing file. Without deleteIfExists, an existing
		// label therefore yields null.
		return ((label.createNewFile()) ? label : null);
	}

	private FileLock lockLabel(String metadataPath, String label) throws IOException {
		File labelFile = new File(metadataPath, label);
		try {
			FileOutputStream fos = new FileOutputStream(labelFile);
			MDSLCMLogger.debug("Locking the label.");
			// The stream is not closed, because the returned lock stays valid only while its
			// channel is open.
			return fos.getChannel().tryLock();
		} catch (FileNotFoundException x) {
			// The label file could not be opened
			return null;
		} catch (OverlappingFileLockException ex) {
			MDSLCMLogger.warning("File locked already by this JVM", ex);
			return null;
		}
	}

	/**
	 * helper to remove duplication the duplicated code
	 * 
	 * @param metadataPath
	 * @param labelPrefix
	 * @param completeLabel
	 * @param oldFormatLabel
	 * @return
	 */
	private boolean checkFileLabelExists(String metadataPath,
			String labelPrefix, String completeLabel, String oldFormatLabel) {

		File file = null;

		file = new File(metadataPath, completeLabel);
		if (file.exists()) {
			return true;
		}

		return false;
	}

	private boolean isMostRecentFileLabel(String metadataPath,
			String labelPrefix, String label) {
		// See if there really is a repository
		File repos = new File(metadataPath);
		if (!repos.exists() || !repos.isDirectory()) {
			return false;
		}
		File[] list = repos.listFiles();
		if (list == null) {
			return false; // Not really configured?
		}
		File lastLabel = null;
		File file = null;
		for (int i = 0; i < list.length; ++i) {

			file = list[i];
			// Matches the prefix without a separator. The newest file by lastModified wins, and on
			// a tie the one listed first is kept.
			if (file.isFile() && file.getName().startsWith(labelPrefix)) {
				// If this label name starts with the prefix
				if (lastLabel == null) {
					lastLabel = file;
				} else if (file.lastModified() > lastLabel.lastModified()) {
					lastLabel = file;
				}
			}
		}
		if (lastLabel == null) {
			return false;
		}

		return lastLabel.getName().equals(label);
	}

	/**
	 * Check if a label exists in the FileSystem based MDS repository
	 * 
	 * @param metadataPath
	 * @param label
	 * @return
	 */
	private boolean labelExistsInFileRepos(String metadataPath, String label) {
		MDSLCMLogger.debug("Repository Path: " + metadataPath);
		File labelFile = new File(metadataPath, label);
		return labelFile.exists();
	}

	/**
	 * Delete the path/labelName from the repository path
	 * 
	 * @param metadataPath
	 * @param labelName
	 * @return
	 */
	private boolean deleteFileLabel(String metadataPath, String labelName) {
		// Null inputs are reported as already deleted.
		if (metadataPath == null || labelName == null) {
			return true;
		}
		File label = new File(metadataPath, labelName);
		if (label.exists()) {
			return label.delete();
		} else {
			return true; // already deleted
		}
	}

	/**
	 * Construct the prefix of the pre-deploy label.
	 * 
	 * preDeployLabel_appName_partitionName
	 * 
	 * @param appId
	 * @param partitionName
	 * @return
	 */
	private final String getPreDeployLabelPrefix(String appId,
			String partitionName) {
		return new StringBuffer(PRE_DEPLOY_LABEL).append("_").append(appId)
				.append("_").append(partitionName).toString();
	}

	/**
	 * Get the pre deployment file label based on the prefix and the checksum
	 * 
	 * @param preDeployLabelPrefix
	 * @param checksum
	 * @return
	 */
	private final String getPreDeploymentFileLabel(
			String preDeployLabelPrefix, long checksum) {
		// The checksum follows the prefix with no separator.
		return new StringBuffer(preDeployLabelPrefix).append(checksum)
				.toString();
	}

	/**
	 * Constructs the prefix of the post-deploy label.
	 * 
	 * postDeployLabel_appName_marName
	 * 
	 * @param appId
	 * @param marName
	 * @return
	 */
	private final String getPostDeployLabelPrefixWithoutPartitionName(
			String appId, String marName) {
		return new StringBuffer(POST_DEPLOY_LABEL).append("_").append(appId)
				.append("_").append(marName).toString();
	}

	/**
	 * Constructs the prefix of the post-deploy label.
	 * 
	 * postDeployLabel_appName_partitionName_marName
	 * 
	 * @param appId
	 * @param partitionName
	 * @param marName
	 * @return
	 */
	private final String getPostDeployLabelPrefix(String appId,
			String partitionName, String marName) {
		return new StringBuffer(POST_DEPLOY_LABEL).append("_").append(appId)
				.append("_").append(partitionName).append("_")
				.append(marName).toString();
	}

	/**
	 * Constructs the full post-deploy label.
	 * 
	 * prefix_marChecksum
	 * 
	 * @param postLabelPrefix
	 * @param marChecksum
	 * @return
	 */
	private final String getPostDeployLabel(String postLabelPrefix,
			long marChecksum) {
		// Unlike DBLabel, the prefix here has no trailing "_", so one is inserted before the
		// checksum.
		return new StringBuffer(postLabelPrefix).append("_")
				.append(marChecksum).toString();
	}

	@Deprecated
	private final String getOldFormatLabel(String partition, long checksum) {
		// The partition is followed directly by the checksum, e.g. partition "p" and checksum 42
		// give "p42".
		return new StringBuffer(partition).append(checksum).toString();
	}

	
	
	private String mPrefix;
	private String mPrefixWithoutPartitionName;
	private String mName;
	private String mPartition;
	private String mMetadataPath;
	private String mApp;
	private String mMarName;
	private long mChecksum;
	private FileLock mFileLock;
	private FileChannel mFileChannel;
	private LABEL_TYPE mType;
	private File mFileLabel;
	private MDSLCMContext mLabelContext;

}
