/*
 * Declares the single method that injects dependencies into a StockDashboardActivity.
 */
package app.calrotor;

import com.valdano.veldevia.ui.calrotor.StockDashboardActivity;

public interface StockDashboardInjector {
    void injectStockDashboardActivity(StockDashboardActivity activity);
}
