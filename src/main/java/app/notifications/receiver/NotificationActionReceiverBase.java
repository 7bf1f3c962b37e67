/*
 * Injects the receiver's dependencies on its first onReceive. Double-checked locking on injectLock
 * makes the component lookup and injectReceiver run at most once per instance, even if broadcasts
 * arrive concurrently.
 */
package app.notifications.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdano.veldevia.notifications.broadcast.NotificationActionBroadcastReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;

public abstract class NotificationActionReceiverBase extends BroadcastReceiver {
    /**
     * Volatile, so a thread that reads true also sees the injected fields without taking the lock.
     */
    private  volatile boolean injected = false;
    private  final Object injectLock = new Object();

    private  boolean enforceLocal = false;

    protected void injectIfNeeded(Context context) {
        if (!injected) {
            synchronized (injectLock) {
                if (!injected) {
                    NotificationActionReceiverInjector injectorEP =
                            (NotificationActionReceiverInjector) BroadcastReceiverComponentManager.generatedComponent(context);
                    // The cast assumes this instance is a NotificationActionBroadcastReceiver.
                    injectorEP.injectReceiver(dagger.hilt.internal.UnsafeCasts.<NotificationActionBroadcastReceiver>unsafeCast(this));
                    injected = true;
                }
            }
        }
    }

    @Override
    public  void onReceive(Context context, Intent intent) {
        injectIfNeeded(context);
    }
}
