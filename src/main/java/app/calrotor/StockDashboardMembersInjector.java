/*
 * Static setters for member injection into StockDashboardActivity. Each setter writes one
 * dependency straight into an activity field and overwrites any earlier value. The Bolt session
 * handler goes into boltConnectionManager, and the network monitor goes into connectivityManager.
 */
package app.calrotor;

import app.bolt.subscription.BoltSessionHandler;
import app.network6.NetworkMonitor;

import com.valdano.veldevia.ui.calrotor.StockDashboardActivity;

import server.time.ServerTimeProvider;

public abstract class StockDashboardMembersInjector implements dagger.MembersInjector<StockDashboardActivity> {
    public static void injectBoltConnectionManager(StockDashboardActivity activity, BoltSessionHandler handler) {
        activity.boltConnectionManager = handler;
    }

    public static void injectConnectivityManager(StockDashboardActivity activity, NetworkMonitor monitor) {
        activity.connectivityManager = monitor;
    }

    public static void injectServerTime(StockDashboardActivity activity, ServerTimeProvider provider) {
        activity.serverTime = provider;
    }
}
