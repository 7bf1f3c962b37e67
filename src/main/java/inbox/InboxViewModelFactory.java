/*
 * Dagger factory method that constructs an InboxViewModel from six dependencies, handing them to
 * the constructor in the order they arrive, so this parameter list must keep matching the
 * constructor's.
 */
package inbox;

import android.content.Context;

import com.valdano.veldevia.notifications.inbox.viewmodel.InboxViewModel;

import crm.BullhornBridge;
import deeplink.DeeplinkHandler;
import dagger.internal.Factory;
import app.notification4.NotificationMapper;
import analytics.AnalyticsLogger;
import app.placement.DispatcherProvider;

public abstract class InboxViewModelFactory implements Factory {
    public static InboxViewModel newInstance(Context context, AnalyticsLogger analyticsLogger, DeeplinkHandler deeplinkHandler, NotificationMapper notificationMapper, DispatcherProvider dispatcherProvider, BullhornBridge bullhornBridge) {
        return new InboxViewModel(context, analyticsLogger, deeplinkHandler, notificationMapper, dispatcherProvider, bullhornBridge);
    }
}
