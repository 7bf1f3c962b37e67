/*
 * Creates a DashboardViewModel from ten dependencies, forwarding each one to the constructor in
 * the same order, starting with the Context. Two parameters are named unlike their types:
 * BatchConfig arrives as buildExpiryInitialization and DashboardViewModel2 as navItemProvider.
 * Match arguments by position when editing. Nothing is cached, so every call returns a new
 * instance.
 */
package veldevia.dashboard.di;

import android.content.Context;

import com.valdano.veldevia.viewmodel.DashboardViewModel;

import dagger.internal.Factory;

import analytics.AccountsAnalyticsLogger;
import calreno.CalreNo;
import analytics.AnalyticsLogger;
import user.UserRepository;
import app.crashlytics.CrashReporter;
import expiry.BatchConfig;
import app.announcement2.AnnouncementController;
import deeplink.DeeplinkHandler;

public abstract class DashboardViewModelModule implements Factory {

    public static DashboardViewModel provideDashboardViewModel(Context context, DashboardViewModel2 navItemProvider, AccountsAnalyticsLogger accountsAnalyticsLogger, CalreNo calreNo, AnalyticsLogger analyticsLogger, UserRepository userRepository, CrashReporter crashReporter, BatchConfig buildExpiryInitialization, AnnouncementController announcementController, DeeplinkHandler deeplinkHandler) {
        return new DashboardViewModel(context, navItemProvider, accountsAnalyticsLogger, calreNo, analyticsLogger, userRepository, crashReporter, buildExpiryInitialization, announcementController, deeplinkHandler);
    }
}
