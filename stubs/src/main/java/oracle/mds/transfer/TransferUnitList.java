// Stand-in for oracle.mds.transfer.TransferUnitList: the documents of an MDS instance selected by patterns and options.
package oracle.mds.transfer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import oracle.mds.core.MDSInstance;
import oracle.mds.exception.MDSException;

public class TransferUnitList {
    private static final String CUST = "/mdssys/cust/";

    private final Map<String, TransferUnit> mUnits = new LinkedHashMap<>();

    public TransferUnitList() {
    }

    public void add(TransferUnit unit) {
        mUnits.put(unit.getName(), unit);
    }

    public void addAll(TransferUnitList units) throws MDSException {
        mUnits.putAll(units.mUnits);
    }

    public void remove(TransferUnitList units) {
        mUnits.keySet().removeAll(units.mUnits.keySet());
    }

    /**
     * The documents matching one of the patterns ("/**", "/a/*", "/a/**", exact names; a customization document also
     * matches through the name of its base document); base documents only when includeBase; customizations as the
     * CustOption selects; extended metadata with an ExtendedMetadataOption. Null options select everything.
     */
    public static TransferUnitList create(MDSInstance instance, List patterns, TransferOptions options,
                                          boolean includeBase, boolean includeLabeled) throws MDSException {
        return select(instance, null, instance.listDocuments(null), patterns, options, includeBase);
    }

    /** As create, without the seeded documents (those deployed) and those matching excludePatterns. */
    public static TransferUnitList createNonSeededTUL(MDSInstance instance, List patterns, TransferOptions options,
                                                      List excludePatterns, boolean includeBase, boolean includeLabeled)
        throws MDSException {
        TransferUnitList list = create(instance, patterns, options, includeBase, includeLabeled);
        TransferUnitList result = new TransferUnitList();
        for (TransferUnit unit : list.mUnits.values())
            if (!instance.getMetadataStore().isSeeded(instance.getTenantNumber(), unit.getName()) &&
                !(excludePatterns != null && matchesAny(unit.getName(), excludePatterns)))
                result.add(unit);
        return result;
    }

    public Iterator iterator() throws MDSException {
        return new ArrayList<>(mUnits.values()).iterator();
    }

    public int size() throws MDSException {
        return mUnits.size();
    }

    static TransferUnitList select(MDSInstance instance, String sandbox, List<String> names, List patterns,
                                   TransferOptions options, boolean includeBase) throws MDSException {
        TransferUnitList list = new TransferUnitList();
        for (String name : names)
            if ((patterns == null || matchesAny(name, patterns)) && isSelected(name, options, includeBase))
                list.add(new TransferUnit(name, sandbox));
        return list;
    }

    private static boolean isSelected(String name, TransferOptions options, boolean includeBase) throws MDSException {
        int cust = name.indexOf(CUST);
        if (cust >= 0) {
            String[] layerValue = name.substring(cust + CUST.length()).split("/");
            CustOption option = options == null ? null : options.getCustOption();
            return options == null || option != null && layerValue.length > 2 && option.accepts(layerValue[0], layerValue[1]);
        }
        if (isExtendedMetadata(name))
            return includeBase && (options == null || options.includesExtendedMetadata());
        return includeBase;
    }

    /** Extended metadata: documents under /mdssys/ that are not customizations, and .xmd documents. */
    static boolean isExtendedMetadata(String name) {
        return name.contains("/mdssys/") || name.endsWith(".xmd");
    }

    private static boolean matchesAny(String name, List patterns) {
        String base = baseName(name);
        for (Object pattern : patterns) {
            Pattern regex = toRegex((String)pattern);
            if (regex.matcher(name).matches() ||
                base != null && (regex.matcher(base).matches() || base.endsWith(".xml") &&
                                 regex.matcher(base.substring(0, base.length() - 4)).matches()))
                return true;
        }
        return false;
    }

    /** The name of the base document a customization document customizes, or null for other documents. */
    private static String baseName(String name) {
        int cust = name.indexOf(CUST);
        if (cust < 0)
            return null;
        String[] parts = name.substring(cust + CUST.length()).split("/", 3);
        return parts.length < 3 ? null : name.substring(0, cust) + "/" + parts[2];
    }

    /** "**" matches any characters, "*" any characters but "/"; everything else matches itself. */
    private static Pattern toRegex(String pattern) {
        StringBuilder regex = new StringBuilder();
        String[] parts = pattern.trim().split("\\*\\*", -1);
        for (int i = 0; i < parts.length; i++) {
            if (i > 0)
                regex.append(".*");
            String[] single = parts[i].split("\\*", -1);
            for (int j = 0; j < single.length; j++) {
                if (j > 0)
                    regex.append("[^/]*");
                regex.append(Pattern.quote(single[j]));
            }
        }
        return Pattern.compile(regex.toString());
    }
}
