/*
 * Holds the options of an LCM import, set once through the constructor and read back through
 * getters. Unlike the export parameters, it does no validation and has no property-map conversion.
 * Boolean options are nullable and their getters treat null as false, except cancelOnException,
 * which treats null as true.
 */
package oracle.mds.internal.lcm.transfer;

import oracle.mds.lcm.api.ImportParameters;
import oracle.mds.transfer.TransferListener;

/**
 * This class is a specialization of ImportParameters with properties 
 * for the import operation.
 * 
 */
public class LCMImportParameters extends ImportParameters
{
  private String mFromLocation;
  private String [] mDocs;
  private String [] mRestrictCustTo;
  private Boolean mExcludeAllCust;
  private Boolean mExcludeBaseDocs;
  private Boolean mExcludeExtendedMetadata;
  private Boolean mExcludeUnmodifiedDocs;
  private TransferListener mTransferListener;
  /**
   * Not a constructor argument; only setCancelOnException sets it.
   */
  private Boolean mCancelOnException;

  /**
   * Every argument is stored as given without checks, so arrays are shared with the caller and any
   * combination of options is accepted.
   */
  public LCMImportParameters(String fromLocation, String [] docs, 
                             String [] restrictCustTo,
                             Boolean excludeAllCust, Boolean excludeBaseDocs, 
                             Boolean excludeExtendedMetadata, Boolean excludeUnmodifiedDocs, 
                             TransferListener transferListener)
  {    
    mFromLocation          = fromLocation;
    mDocs                  = docs;
    mRestrictCustTo        = restrictCustTo;
    mExcludeAllCust        = excludeAllCust;
    mExcludeBaseDocs       = excludeBaseDocs;
    mExcludeExtendedMetadata = excludeExtendedMetadata;
    mExcludeUnmodifiedDocs = excludeUnmodifiedDocs;
    mTransferListener      = transferListener;
  }

  public String getFromLocation() 
  {
    return mFromLocation;
  }

  public String [] getDocs() 
  {
    return mDocs;
  }

  public String [] getRestrictCustTo() 
  {
    return mRestrictCustTo;
  }

  public boolean excludeAllCust()
  {
    if (mExcludeAllCust == null)
    {
      return false;
    }
    return mExcludeAllCust;
  }
  
  public boolean excludeBaseDocs()
  {
    if (mExcludeBaseDocs == null)
    {
      return false;
    }
    return mExcludeBaseDocs;
  }

  public boolean excludeExtendedMetadata()
  {
    if (mExcludeExtendedMetadata == null)
    {
      return false;
    }
    return mExcludeExtendedMetadata;
  }
  
  public boolean excludeUnmodifiedDocs()
  {
    if (mExcludeUnmodifiedDocs == null)
    {
      return false;
    }
    return mExcludeUnmodifiedDocs;
  }

  public TransferListener getTransferListener()
  {
    return mTransferListener;
  }
  
  /**
   * Unset means true here, while the export parameters default to false; passing null to
   * setCancelOnException restores this default.
   */
  public boolean cancelOnException()
  {
    if (mCancelOnException == null)
    {
      return true;
    }
    return mCancelOnException;
  }
  
  public void setCancelOnException(Boolean coe)
  {
    mCancelOnException = coe;
  }
}
