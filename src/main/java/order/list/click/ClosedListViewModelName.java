/*
 * Returns the fully qualified class name of OrderBookClosedListViewModel as a fixed literal.
 */
package order.list.click;

public abstract class ClosedListViewModelName {
    public static String getClassName() {
        return "com.valdano.veldevia.zennovio.viewModel.OrderBookClosedListViewModel";
    }
}
