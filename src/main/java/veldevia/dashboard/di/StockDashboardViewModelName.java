package veldevia.dashboard.di;

/**
 * Fully qualified class name of the stock dashboard view model.
 */
public abstract class StockDashboardViewModelName {
    /**
     * The string must stay equal to the view model's fully qualified class name. A rename of that
     * class does not update this literal.
     */
    public static String getClassName() {
        return "com.valdano.veldevia.viewmodel.StockDashboardViewModel";
    }
}
