/*
 * Returns a fixed class-name string for the view-filter view model.
 */
package portfolio.positions;

public abstract class PortfolioViewFilterViewModelName {
  public static String getClassName() {
    return "com.valdano.veldevia.positions.list.viewmodel.PortfolioViewFilterViewModel";
  }
}
