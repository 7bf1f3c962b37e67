/*
 * The receiver's generated component is cast to this interface so it can fill a
 * NotificationActionBroadcastReceiver's fields.
 */
package app.notifications.receiver;

import com.valdano.veldevia.notifications.broadcast.NotificationActionBroadcastReceiver;

public interface NotificationActionReceiverInjector {

    void injectReceiver(NotificationActionBroadcastReceiver receiver);
}
