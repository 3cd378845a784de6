// Stand-in for oracle.mds.notifications.LocalTransactionListener: written from its callers in this project.
package oracle.mds.notifications;

public class LocalTransactionListener {
}
