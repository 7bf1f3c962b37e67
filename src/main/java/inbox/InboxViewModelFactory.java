package inbox;

import android.content.Context;

import com.valdano.veldevia.notifications.inbox.viewmodel.InboxViewModel;

import crm.BullhornBridge;
import deeplink.DeeplinkHandler;
import it0.d_2;
import app.notification4.NotificationMapper;
import app.notifications.NotificationAnalytics;
import app.placement.DispatcherProvider;

public abstract class InboxViewModelFactory implements d_2 {
    /**
     * Builds a new InboxViewModel on every call, passing the six dependencies straight through in
     * the same order the constructor takes them.
     */
    public static InboxViewModel newInstance(Context context, NotificationAnalytics notificationAnalytics, DeeplinkHandler deeplinkHandler, NotificationMapper notificationMapper, DispatcherProvider dispatcherProvider, BullhornBridge bullhornBridge) {
        return new InboxViewModel(context, notificationAnalytics, deeplinkHandler, notificationMapper, dispatcherProvider, bullhornBridge);
    }
}
