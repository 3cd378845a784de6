package oracle.mds.internal.lcm.transfer;

import java.util.Iterator;
import java.util.List;

import oracle.mds.core.MDSSession;
import oracle.mds.exception.InvalidNamespaceException;
import oracle.mds.exception.MDSRuntimeException;
import oracle.mds.internal.lcm.MDSLCMManager;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.naming.Namespace;
import oracle.mds.persistence.PManager;
import oracle.mds.persistence.PTransaction;
import oracle.mds.transfer.TransferContext;
import oracle.mds.transfer.TransferListener;
import oracle.mds.transfer.TransferType;
import oracle.mds.transfer.TransferUnitList;
import oracle.mds.transfer.TransferUnitResult;
import oracle.mds.versioning.Label;
import oracle.mds.versioning.LabelNotFoundException;
import oracle.mds.versioning.VersionHelper;
import oracle.mds.versioning.VersioningNotSupportedException;
import oracle.mds.versioning.persistence.PTransactionVersionSupport;

/**
 * Transfer listener that only acts after a deploy, removing the label named in the constructor
 * from the target repository if it is found there.
 */
public class MarTransferListener extends TransferListener 
{

  private String mPostDeployLabel;
  
  public MarTransferListener(String postDeployLabel) 
  {
      mPostDeployLabel = postDeployLabel;
  }
  
  public void initOperation(TransferContext transferContext, TransferUnitList filteredTransferUnitList)
  {
      // nothing to do
  }
  
  /**
   * It returns the list of files not to be processed by this listener
   *
   * @return Returns null
   */
  public TransferUnitList getTransferUnitsNotToProcess()
  {
    return null;
  }
    
  /**
   * It returns the list of additional files to process by this listener
   *
   * @return Returns null
   */
  public TransferUnitList getAdditionalTransferUnitsToProcess()
  {
    return null;
  }
    
  /**
   * For a deploy, deletes the post-deploy label from the target repository
   * if it exists.
   *
   * @param  transferContext         transfer context
   * @param  curListenerDocsTransferred file names transferred in the current listener
   * @param  cumTransferUnitResultList   cumulative list of TUnitResult objects of all listeners from which document
   *                                 content is transferred 
   */
  public void postOperation(TransferContext transferContext, 
                            TransferUnitList curListenerDocsTransferred,
                            List cumTransferUnitResultList)
  {
    // Other transfer types leave the label untouched.
    if (transferContext.getTransferType() == TransferType.DEPLOY)
    {
        MDSSession session = transferContext.getTargetMDSSession();
        boolean labelExists = false;
        try
        {
            // Any failure while checking or deleting is logged and rethrown unchecked, so it
            // propagates out of postOperation to the transfer framework.
            labelExists = checkLabelExists(session, mPostDeployLabel);                
            // if the label exists, remove it from MDS
            if (labelExists)
            {
                deleteLabel(session, mPostDeployLabel);                
            }
        }
        catch (Exception x)
        {
            MDSLCMLogger.warning(x);
            throw new MDSRuntimeException(x);
        }
    }
  }
    
  /**
   * It does nothing
   *
   * @param  transferContext         transfer context
   * @param  curListenerDocsTransferred file names transferred in the current listener
   * @param  cumTransferUnitResultList   cumulative list of TUnitResult objects of all listeners from which document
   *                                 content is transferred 
   */
  public void postCommit(TransferContext transferContext, 
                         TransferUnitList curListenerDocsTransferred,
                         List cumTransferUnitResultList)
  {
    //Nothing to do
  }
    
  /**
   * It does nothing.
   *
   * @param  transferContext         transfer context
   * @param  curListenerDocsTransferred file names transferred in the current listener
   * @param  cumTransferUnitResultList   cumulative list of transferUnitResult objects of all listeners from which document
   *                                 content is transferred 
   */
  public void rollback(TransferContext transferContext, 
                       TransferUnitList curListenerDocsTransferred,
                       List cumTransferUnitResultList)
  {
    //Nothing to do
  }

  /**
   * Check if any of the documents were transferred successfully.
   *
   * @param cumTransferUnitResultList cumulative list of TUnitResult objects of 
   *                                  all listeners from which document content
   *                                  is transferred 
   */
  private boolean isDocumentTransferSuccessful(List<TransferUnitResult> cumTransferUnitResultList)
  {
    if (cumTransferUnitResultList == null || cumTransferUnitResultList.size() == 0)
    {
      //List<TransferUnitResult> is empty. Returns false.
      return false;
    }

    Iterator<TransferUnitResult> iter = cumTransferUnitResultList.iterator();

    TransferUnitResult transferUnitResult = null;
    List succeededList = null;

    while (iter.hasNext())
    {     
      transferUnitResult = iter.next();
      succeededList = transferUnitResult.getSucceededList();      
      if (succeededList != null && succeededList.size() > 0)
      {
        return true;
      }
    }
    return false;
  }

  // Internal helper methods

  private boolean checkLabelExists(MDSSession session, String labelName) 
   throws InvalidNamespaceException
  {  
     PManager pManager = session.getPersistenceManager();
     // The namespace depends on whether the target's persistence manager is multi-tenant and on
     // its tenant id, so the same label name may resolve to different namespaces.
     Namespace nameSpace = MDSLCMManager.lookupNamespace(pManager.isMultiTenantEnabled(), 
                                                         pManager.getTenantId());
     VersionHelper helper = VersionHelper.get(pManager);
     // The pattern is the label name prefixed with "%". Only the first label returned is examined,
     // and it must end with labelName to count as a match.
     Iterator iter = helper.getLabels(nameSpace, "%" + labelName);
     if (iter.hasNext())
     {
         String label = ((Label)iter.next()).getName();
         MDSLCMLogger.debug("Label from getLabels: " + label);
         if (label.endsWith(labelName))  
             return true;
     }
     MDSLCMLogger.debug("No matching label found in MDS repository");
     return false;
  }
  
  private void deleteLabel(MDSSession session, String labelName) 
   throws InvalidNamespaceException, LabelNotFoundException, 
          VersioningNotSupportedException
  {
     PManager pManager = session.getPersistenceManager();
     // The deletion is issued through the version support of the session's PTransaction, not
     // directly through the persistence manager.
     PTransaction ptransaction = session.getPTransaction();
     PTransactionVersionSupport vSupport = ptransaction.getVersionSupport();
     Namespace nameSpace = MDSLCMManager.lookupNamespace(pManager.isMultiTenantEnabled(), 
                                                         pManager.getTenantId());
     // Only the single namespace resolved above is passed, so the label is deleted there alone.
     Namespace[] namespaces = { nameSpace };
     vSupport.deleteLabel(labelName, namespaces);
  }
}
