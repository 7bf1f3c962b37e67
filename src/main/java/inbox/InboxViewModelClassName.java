/*
 * Returns the fully qualified name of the InboxViewModel class as a constant string.
 */
package inbox;

public abstract class InboxViewModelClassName {
    public static String className() {
        return "com.valdano.veldevia.notifications.inbox.viewmodel.InboxViewModel";
    }
}
