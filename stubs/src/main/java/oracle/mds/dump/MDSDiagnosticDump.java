// Stand-in for oracle.mds.dump.MDSDiagnosticDump: an MDS dump with defined arguments, checked before it executes.
package oracle.mds.dump;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.dfw.common.ArgumentType;
import oracle.dfw.dump.DiagnosticDump;
import oracle.dfw.dump.DumpArguments;
import oracle.dfw.dump.DumpExecutionException;
import oracle.mds.exception.MDSException;
import oracle.mds.exception.MDSExceptionKey;

public abstract class MDSDiagnosticDump extends DiagnosticDump {
    private static final String DUMP_BUNDLE = "oracle.mds.internal.lcm.resource.MDSDumpBundle";

    private final Map<String, ArgumentType> mTypes = new LinkedHashMap<>();
    private final Map<String, Boolean> mMandatory = new LinkedHashMap<>();

    public MDSDiagnosticDump() {
    }

    /** Defines an argument; the description is the text of <code>descriptionKey</code> in <code>bundleName</code>. */
    public void defineArgument(String name, ArgumentType type, boolean mandatory, String bundleName, String descriptionKey) {
        mTypes.put(name, type);
        mMandatory.put(name, mandatory);
    }

    /** Refuses (INVALID_DUMP_ARGUMENT) an undefined argument, a missing mandatory one and a BOOLEAN that is not true/false. */
    @Override
    public void checkArguments(DumpArguments arguments) throws DumpExecutionException {
        for (String name : arguments.getNames()) {
            String value = arguments.getString(name);
            if (!mTypes.containsKey(name)
                || mTypes.get(name) == ArgumentType.BOOLEAN && !"true".equalsIgnoreCase(value) && !"false".equalsIgnoreCase(value)) {
                throw refused(name);
            }
        }
        for (Map.Entry<String, Boolean> argument : mMandatory.entrySet()) {
            if (argument.getValue() && arguments.getString(argument.getKey()) == null) {
                throw refused(argument.getKey());
            }
        }
    }

    private DumpExecutionException refused(String argument) {
        DumpExecutionException refused =
            new DumpExecutionException("MDS-90045", new MDSException(MDSExceptionKey.INVALID_DUMP_ARGUMENT, new Object[]{argument}));
        refused.setResourceLocation(DUMP_BUNDLE);
        refused.addToken(getName());
        return refused;
    }
}
