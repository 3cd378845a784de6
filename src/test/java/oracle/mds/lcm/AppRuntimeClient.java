package oracle.mds.lcm;

import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.Map;

import javax.management.MBeanServerConnection;
import javax.management.ObjectName;

import host.AppFixture;

/** A test application started with one MAR, and its MDSAppRuntime MBean as a JMX client reaches it. */
public class AppRuntimeClient implements AutoCloseable {
    public static final String S = "java.lang.String";
    /**
     * SS is the binary name of String[], the form JMX signatures use.
     */
    public static final String SS = "[Ljava.lang.String;";

    private final AppFixture mApp;
    private final MBeanServerConnection mServer;
    private final ObjectName mRuntime;

    public AppRuntimeClient(AppFixture app, Map<String, String> marDocuments) throws Exception {
        mApp = app;
        // The MAR has to be written before start so the application deploys it.
        app.mar("app.mar", marDocuments);
        mServer = app.start();
        mRuntime = app.appRuntime();
    }

    public AppFixture app() {
        return mApp;
    }

    public Object invoke(String operation, Object[] args, String... signature) throws Exception {
        return mServer.invoke(mRuntime, operation, args, signature);
    }

    /** Runs an operation whose parameters are all strings. */
    public Object call(String operation, String... args) throws Exception {
        // The signature has one String entry per argument.
        String[] signature = new String[args.length];
        Arrays.fill(signature, S);
        return invoke(operation, args, signature);
    }

    /** The message of the error the operation gives; fails when it succeeds. */
    public String errorOf(String operation, Object[] args, String... signature) throws Exception {
        try {
            invoke(operation, args, signature);
        } catch (Exception e) {
            // Only the message is returned; the exception type is not checked.
            return e.getMessage();
        }
        // fail sits outside the try, so its AssertionError reaches the caller. The return after it
        // only satisfies the declared return type.
        fail(operation + " succeeded");
        return null;
    }

    /** The message of the error an operation whose parameters are all strings gives. */
    public String callError(String operation, String... args) throws Exception {
        String[] signature = new String[args.length];
        Arrays.fill(signature, S);
        return errorOf(operation, args, signature);
    }

    @Override
    public void close() throws Exception {
        mApp.close();
    }
}
