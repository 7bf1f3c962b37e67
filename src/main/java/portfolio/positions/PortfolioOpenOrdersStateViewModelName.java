/*
 * Returns a fixed class-name string for the open-orders state view model.
 */
package portfolio.positions;

public abstract class PortfolioOpenOrdersStateViewModelName {
  public static String getClassName() {
    return "com.valdano.veldevia.positions.list.viewmodel.PortfolioOpenOrdersStateViewModel";
  }
}
