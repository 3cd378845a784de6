package oracle.mds.internal.lcm.transfer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oracle.mds.internal.lcm.util.ResourceHelper;
import oracle.mds.resource.MDSMessageKey;

/**
 * Class LCMTransferResultsWithFormat is a helper class to wrap LCMTransferResults for formatting. Extra iteration will occur only when users ask for formatting results
 * It will not slow down the process when users don't call getFormattedResults.
 *   
 */
public class LCMTransferResultsWithFormat
{
  /**
   * The results can consist of multiple summary information/lists that
   * should be retrieved separately.
   */
  public static final String SUMMARY_INFO               = "summaryInfo";
  public static final String FAILED_LIST                = "failedDocumentsList";
  public static final String SUCCESS_ATTEMPTED_LIST     = "successAttemptedDocumentsList";
  public static final String DELETED_LIST               = "deletedDocumentsList";


  private static final String NEWLINE = "\n";

  // Upper bound in bytes for a formatted result list.
  private static final int MAXIMUM_MESSAGE_SIZE = 9000000;

  private LCMTransferResults mTransferResults;

  /**
   * Built on the first call to getFormattedResults and cached. Later calls return the same map,
   * even if the wrapped results change.
   */
  private LinkedHashMap<String, String> mFormattedResults = null;

  private String mSubTitle = null;

  // message key and parameter for the title of the successful documents list.
  private MDSMessageKey mSuccessFilesMsgKey;
  private String mSuccessFilesParam;
  
  /**
   * Constructor LCMTransferResultsWithFormat.
   * @param transferResults
   *          transfer results
   * @param
   *	subTitle
   *	subtitle appended to the result keys; or null
   * @param successFilesMsgKey
   *          message key for the title of the successful documents list
   * @param successFilesParam
   *          parameter for the successful documents title
   */
  public LCMTransferResultsWithFormat(LCMTransferResults transferResults, String subTitle,
                                      MDSMessageKey successFilesMsgKey, String successFilesParam)
  {
    mTransferResults = transferResults;
    mSubTitle = subTitle;
    mSuccessFilesMsgKey = successFilesMsgKey;
    mSuccessFilesParam = successFilesParam;
  }

  public LCMTransferResults getTransferResults()
  {
    return mTransferResults;
  }

  public Map<String, String> getFormattedResults()
  {
    return generateFormattedResults();
  }

  public static String formatSortedResultList(List<String> resultList, String msgKey, String param, Locale locale, int maxMsgSize)
  {
    // resultList must be non-null. An empty list yields "" with no title, so the caller still adds
    // a key with empty content.
    final int listSize = resultList.size();
    if (listSize == 0)
    {
      return "";
    }

    String title = ResourceHelper.getMessage(msgKey, param, locale);
    // estimate about 120 characters per entry plus room for the title.
    int size = resultList.size() * 120 + 100;
    // The initial capacity is capped at maxMsgSize. For example, 1000 entries estimate 120100
    // characters.
    StringBuilder sb = new StringBuilder(size < maxMsgSize?size:maxMsgSize);
    sb.append(title);
    sb.append(NEWLINE);
    sb.append(NEWLINE);

    int count = 0;
    // byte length of the newline string.
    final int nlen = NEWLINE.getBytes().length;
    // The title and its two newlines are charged up front. A 20-byte title starts the count at 22.
    int byteLength = title.getBytes().length + 2 * nlen;

    // can't using iterator since need to get the current element
    for (int i = 0; i < listSize; i++)
    {
      String fName = resultList.get(i);

      // add up the length of current fName to byteLength.
      byteLength += (fName.getBytes().length + nlen);
      // keep the printed message below maxMsgSize.
      if (byteLength < maxMsgSize)
      {
        sb.append(fName);
        sb.append(NEWLINE);

        count ++;
      }
      else
      {
        // Append more ... to indicate there are more files.
        int moreCount = listSize - count;
        String moreMsg = ResourceHelper.getMessage(MDSMessageKey.FILES_MORE, Integer.valueOf(moreCount), locale);
        sb.append(moreMsg);
        sb.append(NEWLINE);
        break;
      }
    }

    return sb.toString();
  }
  
  private Map<String, String> generateFormattedResults()
  {
    if (mFormattedResults == null)
    {
      // these strings will be passed to format the list into messages.
      String strSuccessfulFiles = mSuccessFilesMsgKey.toString();
      String strDeletedFiles = MDSMessageKey.FILES_DELETED.toString();

      String strRollbackNotSupport = MDSMessageKey.ROLLBACK_NOT_SUPPORTED_FOR_FILE_STORE.toString();
      String strAttemptedFiles;
      String strFailedFiles;
      String strRollback;

      // isTransfer picks transfer or delete wording for the titles, matching the keys chosen when
      // the results were built.
      if (mTransferResults.isTransfer())
      {
        strAttemptedFiles = MDSMessageKey.FILES_ATTEMPTED_TO_TRANSFER.toString();
        strFailedFiles = MDSMessageKey.FILES_TRANSFER_FAILED.toString();
        strRollback = MDSMessageKey.FILE_TRANSFER_ROLLBACK.toString();
      }
      else
      {
        strAttemptedFiles = MDSMessageKey.FILES_ATTEMPTED_TO_DELETE.toString();
        strFailedFiles = MDSMessageKey.FILES_DELETE_FAILED.toString();
        strRollback = MDSMessageKey.FILE_DELETE_ROLLBACK.toString();
      }

      // keys mean different information for the results map - summary, success, deleted, failure.
      mFormattedResults = new LinkedHashMap<String, String>(3);
      // The map keeps insertion order: summary, then success/attempted, deleted and failed. Keys
      // are added only for lists that are non-null.
      String summary = mTransferResults.getSummaryInfo();
      addToFormattedResults(SUMMARY_INFO, mSubTitle, summary);
      
      Locale locale = mTransferResults.getLocale();
     
      boolean cancelOnException = mTransferResults.cancelOnException();
      boolean supportRollback = mTransferResults.supportRollback();
      List<String> successAttemptedList = mTransferResults.getSuccessAttemptedDocumentsList();
      List<String> failedList = mTransferResults.getFailedDocumentsList();
      List<String> deletedList = mTransferResults.getDeletedDocumentsList();

      if (successAttemptedList != null)
      {
        String successAttemptedStr;

        //if there are failures with rollback, display the key for attempt, maybe part of these is success part of these is failed.
        if (cancelOnException && supportRollback && (failedList != null))
        {
          successAttemptedStr = formatSortedResultList(successAttemptedList, strAttemptedFiles, null, locale, MAXIMUM_MESSAGE_SIZE);
        }
        else
        {
          successAttemptedStr = formatSortedResultList(successAttemptedList, strSuccessfulFiles, mSuccessFilesParam, locale, MAXIMUM_MESSAGE_SIZE);
        }

        addToFormattedResults(SUCCESS_ATTEMPTED_LIST, mSubTitle, successAttemptedStr);
      }

      if (deletedList != null)
      {
        String deletedStr = formatSortedResultList(deletedList, strDeletedFiles, null, locale, MAXIMUM_MESSAGE_SIZE);
        addToFormattedResults(DELETED_LIST, mSubTitle, deletedStr);
      }

      if (failedList != null)
      {
        String failedStr = formatSortedResultList(failedList, strFailedFiles, null, locale, MAXIMUM_MESSAGE_SIZE);

        // translate the key to string.
        if (cancelOnException)
        {
          if (supportRollback)
          {
            failedStr += ResourceHelper.getMessage(strRollback, locale);
          }
          else
          {
            failedStr += ResourceHelper.getMessage(strRollbackNotSupport, locale);
          }
          failedStr += NEWLINE;
        }

        addToFormattedResults(FAILED_LIST, mSubTitle, failedStr);
      }
    }

    return mFormattedResults;
  }

  private void addToFormattedResults(String title, String subTitle, String content)
  {
    if (subTitle != null)
    {
      // there is a subtitle, title (subtitle);
      mFormattedResults.put(title + " (" + subTitle + ")", content);
    }
    else
    {
      mFormattedResults.put(title, content);
    }
  }


}
