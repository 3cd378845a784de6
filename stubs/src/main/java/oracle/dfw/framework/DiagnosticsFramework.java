// Stand-in for the Oracle diagnostic framework runtime: keeps dumps by name and runs them through one MBean; the host starts it.
package oracle.dfw.framework;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.management.MBeanServer;
import javax.management.ObjectName;
import javax.management.StandardMBean;

import oracle.as.jmx.framework.PortableMBeanFactory;
import oracle.dfw.dump.DiagnosticDump;
import oracle.dfw.dump.DumpArguments;
import oracle.dfw.dump.DumpContext;
import oracle.dfw.dump.DumpExecutionException;
import oracle.dfw.dump.DumpWriterException;

public final class DiagnosticsFramework implements DiagnosticsRuntimeMBean {
    private static final Map<String, DiagnosticDump> DUMPS = new ConcurrentHashMap<>();
    private static volatile File sDumpFolder;

    private DiagnosticsFramework() {
    }

    /** Starts the framework (once per JVM): dumps write into <code>dumpFolder</code>; registers the runtime MBean. */
    public static synchronized void start(File dumpFolder) throws Exception {
        if (sDumpFolder == null) {
            MBeanServer server = new PortableMBeanFactory().getMBeanServer();
            server.registerMBean(new StandardMBean(new DiagnosticsFramework(), DiagnosticsRuntimeMBean.class), new ObjectName(MBEAN_NAME));
            sDumpFolder = dumpFolder;
        }
    }

    public static boolean isStarted() {
        return sDumpFolder != null;
    }

    /** Registers <code>dump</code> under <code>name</code>; an existing one of that name stays unless <code>replace</code>. */
    public static void registerDump(String name, DiagnosticDump dump, boolean replace) {
        if (replace) {
            DUMPS.put(name, dump);
        } else {
            DUMPS.putIfAbsent(name, dump);
        }
    }

    @Override
    public String[] executeDump(String dumpName, String[] arguments) throws Exception {
        DiagnosticDump dump = DUMPS.get(dumpName);
        if (dump == null) {
            throw new IllegalArgumentException("No dump is registered as " + dumpName + ": " + DUMPS.keySet());
        }
        DumpArguments dumpArguments = new DumpArguments(arguments);
        DumpContext context = new DumpContext(dump.getName(), dumpArguments, sDumpFolder);
        List<String> paths = new ArrayList<>();
        try {
            dump.checkArguments(dumpArguments);
            for (String file : dump.executeDump(context).getDumpFiles()) {
                paths.add(new File(sDumpFolder, file).getPath());
            }
        } catch (DumpExecutionException | DumpWriterException e) {
            // a JMX client knows only the JDK's exception classes
            throw new Exception(e.getMessage());
        }
        return paths.toArray(new String[0]);
    }

    @Override
    public String[] getDumpNames() {
        return DUMPS.keySet().stream().sorted().toArray(String[]::new);
    }
}
