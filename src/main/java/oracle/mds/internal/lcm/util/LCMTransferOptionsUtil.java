/*
 * Turns customization layer specs, each either "name" or "name[v1,v2]", into CustLayerFilter lists
 * and exclusion class lists, then packs those into TransferOptions. The three public builders are
 * meant to be chained: buildCustLayerFilterList first, its result passed to
 * buildExcludeCustClassList, and both results passed to buildTransferOptions. A null filter list
 * has a meaning of its own at each step: it stands for "all layers", and it is what lets the
 * exclusion list be built. Parsing of names and bracketed values is shared by the private helpers.
 * Everything is static and no state is kept between calls.
 */
package oracle.mds.internal.lcm.util;

import java.util.ArrayList;
import java.util.List;

import oracle.mds.config.CustClassListMapping;
import oracle.mds.config.CustConfig;
import oracle.mds.config.MDSConfig;
import oracle.mds.cust.CustClassList;
import oracle.mds.cust.CustomizationClass;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;
import oracle.mds.internal.cust.GenericCC;
import oracle.mds.lcm.exception.MDSLCMException;
import oracle.mds.query.CustLayerFilter;
import oracle.mds.transfer.CustOption;
import oracle.mds.transfer.ExtendedMetadataOption;
import oracle.mds.transfer.TransOption;
import oracle.mds.transfer.TransferOption;
import oracle.mds.transfer.TransferOptions;

public final class LCMTransferOptionsUtil
{

    /**
     * An include entry exactly equal to "%" selects all layers, and "[" and "]" enclose a
     * comma-separated list of layer values.
     */
    private static final String ALL_CUST_NAME = "%";
    private static final String CUST_VALUE_START = "[";
    private static final String CUST_VALUE_END = "]";

    /**
     * Returns null when every layer should be included: for a "%" include, or when there are no
     * includes and no MDSConfig or CustConfig. Returns an empty list when excludeAllCust is true
     * is not the case; it returns null then too. Example: includes ["user[a, b]", "site"] with
     * excludes ["site"] give one filter, for "user" with values [a, b].
     */
    public static List<CustLayerFilter> buildCustLayerFilterList(boolean excludeAllCust, String[] includeCustList,
                                                                 String[] excludeCustList,
                                                                 MDSConfig mdsConfig) throws MDSException
    {
        //exclude-cust does not support cust layer values.
        if (excludeCustList != null)
        {
            // This check runs before excludeAllCust is looked at, so an exclude entry such as
            // "site[x]" throws even when all customizations are excluded.
            for (int i = 0; i < excludeCustList.length; i++)
            {
                if (getCustLayerValues(excludeCustList[i]) != null)
                {
                    throw new MDSLCMException(MDSExceptionKey.EXCLUDE_CUST_VALUE_NOT_SUPPORTED);
                }
            }
        }

        ArrayList<CustLayerFilter> custLayerFilterList = null;

        if (!excludeAllCust) {
            // With no includes, every customization class of every mapping in the config is taken,
            // minus the excluded names.
            if (includeCustList == null || includeCustList.length == 0) {
                // No Includes Specified, default to all.
                if (mdsConfig != null)
                {
                    //Find all Cust Layers available in the MDS Config.
                    CustConfig custConfig = mdsConfig.getCustConfig();
                    if (custConfig != null)
                    {
                        CustClassListMapping[] mappings = custConfig.getMappings();

                        //custLayerFilter list is initialized only if
                        //a cust config is available in MDSConfig
                        custLayerFilterList = new ArrayList<CustLayerFilter>();

                        for (int i = 0; i < mappings.length; i++) {
                            if (mappings[i] != null) {
                                //get the customization classes from the custom classes list
                                CustClassList ccList = mappings[i].getCustClassList();
                                // Names are not de-duplicated, so a class listed in two mappings
                                // yields two identical filters.
                                for (int j = 0; j < ccList.size(); j++) {
                                    CustomizationClass cc = ccList.item(j);
                                    String ccName = cc.getName();
                                    if (!isCustLayerExcluded(ccName, excludeCustList)) {
                                        CustLayerFilter filter = new CustLayerFilter(ccName);
                                        custLayerFilterList.add(filter);
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Specific includes
                custLayerFilterList = new ArrayList<CustLayerFilter>();

                for (int i = 0; i < includeCustList.length; i++) {
                    String nameAndValues = includeCustList[i];

                    // Only the exact string "%" matches here. It returns at once, dropping filters
                    // already built and ignoring every exclude entry.
                    if (ALL_CUST_NAME.equals(nameAndValues)) {
                        //Null filterArray is equivalent to including all cust layers.
                        return null;
                    }

                    String custLayerName = getCustLayerName(nameAndValues);

                    // Entries with a blank name, such as "[a]" or "  ", are skipped without error.
                    if (custLayerName != null) {
                        // Exclusion matches by layer name alone, so "user[a]" is dropped by an
                        // exclude entry of "user".
                        if (!isCustLayerExcluded(custLayerName, excludeCustList)) {
                            List<String> custLayerValues = getCustLayerValues(nameAndValues);
                            CustLayerFilter filter = null;
                            if (custLayerValues == null) {
                                filter = new CustLayerFilter(custLayerName);
                            } else {
                                filter = new CustLayerFilter(custLayerName, custLayerValues);
                            }

                            custLayerFilterList.add(filter);
                        }
                    }
                }
            }
        }

        return custLayerFilterList;
    }

    /**
     * Produces a list only when excludeAllCust is false and no filter list was built, because an
     * include-based filter list already has its excludes applied. If every exclude entry has a
     * blank name, the result is an empty CustClassList rather than null.
     */
    public static CustClassList buildExcludeCustClassList(boolean excludeAllCust,
                                                          List<CustLayerFilter> custLayerFilterList,
                                                          String[] excludeCustList) throws MDSException
    {
        CustClassList excludeCustClassList = null;

        if (!excludeAllCust)
        {
            if (custLayerFilterList == null)
            {
                // Use exclude-cust-classes and add exclude-cust properties only if
                // custLayerFilterList has not been constructed from the -include-cust parameters.
                if (excludeCustList != null && excludeCustList.length != 0)
                {
                    // Each excluded name becomes a GenericCC with a null second argument; only the
                    // name is carried over.
                    ArrayList ccArray = new ArrayList();
                    for (int i = 0; i < excludeCustList.length; i++)
                    {
                        String custLayerName = getCustLayerName(excludeCustList[i]);
                        if (custLayerName != null)
                        {
                            GenericCC cc = new GenericCC(custLayerName, null);
                            ccArray.add(cc);
                        }
                    }
                    CustomizationClass[] custClasses =
                        (CustomizationClass[])ccArray.toArray(new CustomizationClass[ccArray.size()]);
                    excludeCustClassList = new CustClassList(custClasses);
                }
            }
        }

        return excludeCustClassList;
    }

    /**
     * Options go in a fixed order: the extended-metadata option first, then at most one
     * CustOption. When both flags are true, the result holds an empty option array.
     */
    public static TransferOptions buildTransferOptions(boolean excludeExtended, boolean excludeAllCust,
                                                       List<CustLayerFilter> custLayerFilterList,
                                                       CustClassList excludeCustClassList)
    {
        TransferOptions transferOptions = null;

        List transferOptionList = new ArrayList(10);
        TransOption transOption = null;

        //Add extended metadata option and customization option, if applicable
        if (!excludeExtended)
        {
            TransferOption extendedOption = new ExtendedMetadataOption();
            transferOptionList.add(extendedOption);
        }
        if (!excludeAllCust)
        {
            if (custLayerFilterList != null)
            {
                // If custLayerFilterList is null, do not pass in a null custLayerFilterList.
                // Just pass in exclude-cust-classes instead.
                if (custLayerFilterList.size() > 0)
                {
                    TransferOption custOption = new CustOption(custLayerFilterList);
                    transferOptionList.add(custOption);
                }
            }
            else
            {
                // transOption is still null at this point, and excludeCustClassList may also be
                // null.
                TransferOption custOption = new CustOption(transOption, excludeCustClassList, true, false);
                transferOptionList.add(custOption);
            }
        }

        //If no transfer option specified, then build empty transferOption array
        if (transferOptionList.size() > 0)
        {
            transferOptions =
                new TransferOptions((TransferOption[])transferOptionList.toArray(new TransferOption[transferOptionList.size()]));
        }
        else
        {
            transferOptions = new TransferOptions(new TransferOption[0]);
        }

        return transferOptions;
    }


    /**
     * Takes the text before the first "[", trimmed, and returns null if nothing is left. For
     * example " user [a]" gives "user" and "[a]" gives null. The argument must not be null.
     */
    private static String getCustLayerName(String custNameValue)
    {
        String custName = null;
        int custValueStart = custNameValue.indexOf(CUST_VALUE_START);
        if (custValueStart == -1)
        {
            //specified custNameValue has only customization layer name
            custName = custNameValue;
        }
        else
        {
            custName = custNameValue.substring(0, custValueStart);
        }

        custName = custName.trim();
        if (custName.length() == 0)
        {
            return null;
        }

        return custName;
    }

    /**
     * Takes the text after the first "[" up to the next "]", or to the end of the string if there
     * is no "]". That text is split on commas, each piece is trimmed and empty pieces are dropped.
     * Example: "user[ a,,b ]" gives [a, b], while "user", "user[" and "user[ , ]" all give null.
     */
    private static List<String> getCustLayerValues(String custNameValue)
    {
        int custValueStart = custNameValue.indexOf(CUST_VALUE_START);
        if (custValueStart == -1)
        {
            //specified custNameValue has only customization layer name
            return null;
        }

        String valuesStr = custNameValue.substring(custValueStart + CUST_VALUE_START.length());
        int custValueEnd = valuesStr.indexOf(CUST_VALUE_END);
        if (custValueEnd != -1)
        {
            valuesStr = valuesStr.substring(0, custValueEnd);
        }

        valuesStr = valuesStr.trim();
        if (valuesStr.length() == 0)
        {
            return null;
        }

        String[] values = valuesStr.split(",");
        ArrayList custValueList = new ArrayList(values.length);
        for (int i = 0; i < values.length; i++)
        {
            String val = values[i].trim();
            if (val.length() > 0)
            {
                custValueList.add(val);
            }
        }

        if (custValueList.size() == 0)
        {
            return null;
        }

        return custValueList;
    }

    /**
     * Each exclude entry is reduced to its layer name before an exact, case-sensitive comparison,
     * and blank entries never match.
     */
    private static boolean isCustLayerExcluded(String custName, String[] excludeCustList)
    {
        if (excludeCustList == null || excludeCustList.length == 0)
        {
            return false;
        }

        for (int i = 0; i < excludeCustList.length; i++)
        {
            String custLayerName = getCustLayerName(excludeCustList[i]);

            if (custName.equals(custLayerName))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * The private constructor keeps the class from being instantiated, since all of its methods
     * are static.
     */
    private LCMTransferOptionsUtil()
    {
    }

}
