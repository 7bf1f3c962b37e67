/*
 * Assigns the IntentActionListener to the receiver's notificationProcessor field with no null
 * check, so a null handler is stored as is.
 */
package app.notifications.receiver;

import com.valdano.veldevia.notifications.broadcast.NotificationActionBroadcastReceiver;

import app.notification3.IntentActionListener;

public abstract class NotificationActionReceiverModule implements dagger.MembersInjector {

    public static void bindHandler(NotificationActionBroadcastReceiver receiver, IntentActionListener handler) {
        receiver.notificationProcessor = handler;
    }
}
