package oracle.mds.internal.lcm.transfer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeSet;
import java.util.logging.Level;

import oracle.mds.exception.MDSExceptionList;
import oracle.mds.internal.lcm.logging.MDSLCMLogger;
import oracle.mds.internal.lcm.util.ResourceHelper;
import oracle.mds.internal.transfer.InternalTUnitResult;
import oracle.mds.lcm.api.TransferResults;
import oracle.mds.naming.DocumentName;
import oracle.mds.resource.MDSMessageKey;
import oracle.mds.transfer.TransferUnit;

/**
 * Class LCMTransferResults is a helper class to interpret the transfer results.
 *   
 */
public class LCMTransferResults implements TransferResults
{

  private static final String NEWLINE = "\n";

  //summary information about successfully transferred and failed file count.
  //if no file is transferred, message will say that no matching file is transferred.
  private String mSummaryInfo   = null;

  //List of documents/files that were successfully transferred or
  //attempted to transfer.
  private List<String> mSuccessAttemptedList = null;

  //List of documents/files that failed to transfer. 
  //If failed files, mSummaryInfo should also contain information on failed files.
  private List<String> mFailedList = null;

  //List of documents/files that were successfully deleted. 
  private List<String> mDeletedList = null;

  // Whenever the cancelOnException and supportRollback fields change, please change the 
  // formatting methods in LCMTransferResultsWithFormat accordingly for displaying results.

  // whether rollback is supported.
  private boolean mSupportRollback = false;

  // whether the operation is cancelled when a document fails.
  private boolean mCancelOnException = false;

  // Is transfer or delete. Used when formatting results with LCMTransferResultsWithFormat
  private boolean mIsTransfer = false;

  // Locale
  private Locale mLocale = null;

  
  /**
   * Builds the summary and the document lists from the given transfer results.
   * @param resultList list of TransferUnitResult object
   * @param supportRollback true if support rollback on failure.
   * @param cancelOnException true if stop transferring files when get exception from listener.
   * @param isTransfer - boolean true if messages should be for transfer, false for delete
   * @param locale - Locale
   */  
  public LCMTransferResults(List resultList, boolean supportRollback, boolean cancelOnException, boolean isTransfer, Locale locale)
  {
    // cache
    mSupportRollback  = supportRollback;
    mCancelOnException  = cancelOnException;
    mIsTransfer = isTransfer;
    String strNoMatchingFile;
    String strNoFailedFiles;
    String strNoSuccessfulFiles;

    // Deleted counts always use this delete-wording key, whether or not the operation is a
    // transfer, because deletions can also happen during a transfer.
    String strNoSuccessDeletedFiles = MDSMessageKey.NUMBER_FILE_DELETED.toString();

    if (isTransfer)
    {
      strNoMatchingFile = MDSMessageKey.NO_MATCHING_FILE_TRANSFERRED.toString();
      strNoFailedFiles = MDSMessageKey.NUMBER_FILE_FAILED_TRANSFER.toString();
      strNoSuccessfulFiles = MDSMessageKey.NUMBER_FILE_TRANSFERRED.toString();
    }
    else
    {
      strNoMatchingFile = MDSMessageKey.NO_MATCHING_FILE_DELETED.toString();
      strNoFailedFiles = MDSMessageKey.NUMBER_FILE_FAILED_DELETE.toString();
      strNoSuccessfulFiles = MDSMessageKey.NUMBER_FILE_DELETED.toString();
    }

    mLocale = locale;
    
    // On null or empty input only the summary is set. All three lists stay null, so callers must
    // handle a null return from each getter.
    if (resultList == null || resultList.size() == 0)
    {
      mSummaryInfo = ResourceHelper.getMessage(strNoMatchingFile, mLocale);

      // The caller's locale drives mSummaryInfo. The log copy is rebuilt with the default message
      // lookup and only when FINEST is enabled, so this extra lookup costs nothing otherwise.
      if (MDSLCMLogger.isLoggable(Level.FINEST))
      {
        String summaryInServerLocale = ResourceHelper.getMessage(strNoMatchingFile);
        MDSLCMLogger.debug(summaryInServerLocale);
      }
      return;
    }

    //Set to hold list of all documents attempted for transfer
    TreeSet<String> setAttempted = new TreeSet<String>();
    
    // Set to hold list of all documents successfully transferred
    TreeSet<String> setSuccess = new TreeSet<String>();

    //Set to hold list of all documents for which transfer is failed
    TreeSet<String> setFailed  = new TreeSet<String>();

    //Set to hold list of all documents which were successfully deleted
    TreeSet<String> setDeleted  = new TreeSet<String>();

    //Process set of list of documents that were successfully uploaded, failed for transfer
    processTransferResults(resultList, setAttempted, setSuccess, setFailed, setDeleted);

    // These sizes are taken after TreeSet de-duplication, so a name reported by several results
    // counts once. The lists built below come out in natural string order.
    int failedSize = setFailed.size();
    int successSize = setSuccess.size();
    int deletedSize = setDeleted.size();
    String summaryInServerLocale = null;

    // if there are failures, we should display the failed files.
    // With rollback and cancel on exception, all attempted files are listed;
    // otherwise only the successful files are listed.
    if (failedSize > 0)
    {
      // Failed entries hold the name plus its exception text. The same document can therefore
      // appear twice if two results carry different messages.
      mFailedList = new ArrayList<String>(setFailed);
      
      // Only when both flags are set is the whole attempted set reported, because the successful
      // documents were rolled back too. The formatter relies on this same flag pair to choose the
      // attempted title.
      if (mSupportRollback && mCancelOnException)
      {
        /* in the case of support rollback, all the successfully transferred files are rolled back.
           so just use setAttempted to cover all the cases, success, failed. */
        mSuccessAttemptedList = new ArrayList<String>(setAttempted);
      }
      else
      {
        // With no successes the list stays null rather than empty.
        if (successSize > 0)
        {
          mSuccessAttemptedList = new ArrayList<String>(setSuccess);
        }
      }
      
      Integer failedSizeInteger = new Integer(failedSize);
      // The attempted count covers successes, failures and units with no exception list. For
      // example, 2 failed out of 5 attempted gives the arguments (2, 5).
      Integer attemptedSizeInteger = new Integer(setAttempted.size());
      
      mSummaryInfo = ResourceHelper.getMessage(strNoFailedFiles, failedSizeInteger, attemptedSizeInteger, mLocale);

      if (MDSLCMLogger.isLoggable(Level.FINEST))
      {      
        summaryInServerLocale = ResourceHelper.getMessage(strNoFailedFiles, failedSizeInteger, attemptedSizeInteger);
      }
    }
    else
    // there is no failed files, return successful files.
    {
      if (successSize > 0)
      {
        mSuccessAttemptedList = new ArrayList<String>(setSuccess);
      }
      
      Integer successSizeInteger = new Integer(successSize);
      mSummaryInfo = ResourceHelper.getMessage(strNoSuccessfulFiles, successSizeInteger, mLocale);
      if (MDSLCMLogger.isLoggable(Level.FINEST))
      {      
        summaryInServerLocale = ResourceHelper.getMessage(strNoSuccessfulFiles, successSizeInteger, null);
      }
    }

    // The deleted line is appended after either summary, on its own line, whether or not anything
    // failed.
    if (deletedSize > 0)
    {
      mDeletedList = new ArrayList<String>(setDeleted);

      Integer deletedSizeInteger = new Integer(deletedSize);
      mSummaryInfo += NEWLINE + ResourceHelper.getMessage(strNoSuccessDeletedFiles, deletedSizeInteger, mLocale);

      if (MDSLCMLogger.isLoggable(Level.FINEST))
      {      
        summaryInServerLocale = summaryInServerLocale + NEWLINE + ResourceHelper.getMessage(strNoSuccessDeletedFiles, deletedSizeInteger, null);
      }
    }

    if (MDSLCMLogger.isLoggable(Level.FINEST))
    {
      MDSLCMLogger.debug(summaryInServerLocale);
    }
  }

    
  /**
   * get summary result information.
   * @return summary information result string 
   */
  @Override
  public String getSummaryInfo ()
  {
    return mSummaryInfo;
  }
     
  /**
   * get List of documents for which transfer is attempted successfully
   * In the case of delete we will have only successfully deleted documents
   * 
   * @return List of successfully uploaded or attempted documents
   * or null if there are none.
   */
  @Override
  public List<String> getSuccessAttemptedDocumentsList ()
  {
    return mSuccessAttemptedList;
  }
     
  /**
   * get List of all documents which upload/delete has failed.
   *
   * @return list of failed document full path names
   * or null if there are no failed document.
   */
  @Override
  public List<String> getFailedDocumentsList ()
  {
    return mFailedList;
  }

  /**
   * get list of all deleted documents with full path name.
   *
   * @return list of deleted document full path names
   * or null if there are no deleted documents.
   */
  @Override
  public List<String> getDeletedDocumentsList ()
  {
    return mDeletedList;
  }

  public boolean supportRollback()
  {
    return mSupportRollback;
  }


  public boolean cancelOnException()
  {
    return mCancelOnException;
  }

  
  public Locale getLocale()
  {
    return mLocale;
  }

  public boolean isTransfer()
  {
    return mIsTransfer;
  }


  /** 
   * Helper method to sort the transfer results into attempted, success,
   * failed and deleted sets.
   * A result with succeeded documents adds them to the success and attempted sets.
   * Otherwise the document of its transfer unit is added to the attempted set and,
   * if the result has exceptions, the document name followed by the exception
   * messages is added to the failed set.
   * Deleted documents of each result are added to the deleted set.
   *
   * @param
   * resultsList
   *    List of InternalTUnitResult objects.
   * @param
   * setAttempted
   *    set of list of all documents attempted to upload
   * @param
   * setSuccess
   *    set of list of all documents successfully uploaded
   * @param
   * setFailed
   *    list of failed resultset
   * @param
   * setDeleted
   *    set of list of all documents deleted
   */
  private void processTransferResults(List resultsList, TreeSet<String> setAttempted, TreeSet<String> setSuccess,
                                      TreeSet<String> setFailed, TreeSet<String> setDeleted)
  {
    DocumentName docName;
    String fName;
    
    int nSize = resultsList.size();

    // Results are read in list order, and each element must be an InternalTUnitResult or the cast
    // throws ClassCastException.
    for (int i = 0; i < nSize; i++)
    {
      InternalTUnitResult unitResult = 
        (InternalTUnitResult) resultsList.get(i);

      // Added successful result to success set even if we have exception
      // due to non transaction support.
      List succeded = unitResult.getSucceededList();
      // A result with any succeeded document never reaches the failed set. Any exceptions it
      // carries are not reported here.
      if ((succeded != null) && (succeded.size() > 0))
      {
          for (int j = 0; j < succeded.size(); j++)
          {
            docName = (DocumentName) succeded.get(j);
            fName = docName.getAbsoluteName();

            setSuccess.add(fName);
            setAttempted.add(fName);
          }        
        }
      else
      {
        // if succeed doc list is empty, the document of the transfer unit
        // was attempted but not transferred.
        TransferUnit unit = unitResult.getTransferUnit();
        // The transfer unit and its document name must be non-null here, or this line throws
        // NullPointerException.
        fName = unit.getDocumentName().getAbsoluteName();
        setAttempted.add(fName);

        MDSExceptionList exceptionList = unitResult.getExceptionList();

        // A unit with no succeeded documents and no exception list is counted as attempted but not
        // failed.
        if (exceptionList != null)
        {
          List exceptions = exceptionList.getExceptions();
          StringBuffer sb = new StringBuffer(1024);
          sb.append(fName);

          // A null exception list still produces a failed entry holding only the name.
          for (int j = 0; exceptions != null && j < exceptions.size(); j ++)
          {
            Exception cause = (Exception)exceptions.get(j);
            // get error message from the caused exception.
            String msg = cause.getLocalizedMessage();
            // Exceptions without a localized message are left out. Each message is wrapped in
            // newlines, for example "/a.xml\nm1\n\nm2\n".
            if (msg != null)
            {
              sb.append(NEWLINE);
              sb.append(msg);
              sb.append(NEWLINE);
            }
          }
          setFailed.add(sb.toString());
        }
      }

      // Deletions are collected for every result, whichever branch ran above.
      List deleted = unitResult.getDeletedList();
      if ((deleted != null) && (deleted.size() > 0))
      {
          for (int j = 0; j < deleted.size(); j++)
          {
            docName = (DocumentName) deleted.get(j);
            fName = docName.getAbsoluteName();

            setDeleted.add(fName);
          }
      }
    }
  }
}
