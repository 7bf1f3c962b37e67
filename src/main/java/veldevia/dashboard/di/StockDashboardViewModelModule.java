/*
 * Creates a new StockDashboardViewModel on each call from five dependencies, passed to the
 * constructor in the order received. CrashReporter, SessionHelper, DeeplinkHandler and
 * AnalyticsLogger also appear as parameters of other view model factories in this package.
 */
package veldevia.dashboard.di;

import com.valdano.veldevia.viewmodel.StockDashboardViewModel;

import dagger.internal.Factory;

import app.crashlytics.CrashReporter;
import session.SessionHelper;
import deeplink.DeeplinkHandler;
import analytics.AnalyticsLogger;
import app.notification3.IntentActionListener;

public abstract class StockDashboardViewModelModule implements Factory {
    public static StockDashboardViewModel provideStockDashboardViewModel(CrashReporter crashReporter, SessionHelper sessionHelper, DeeplinkHandler deepLinkHandler, AnalyticsLogger analyticsLogger, IntentActionListener intentActionListener) {
        return new StockDashboardViewModel(crashReporter, sessionHelper, deepLinkHandler, analyticsLogger, intentActionListener);
    }
}
