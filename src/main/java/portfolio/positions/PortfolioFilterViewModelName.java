/*
 * Returns a fixed class-name string for the portfolio filter view model.
 */
package portfolio.positions;

public abstract class PortfolioFilterViewModelName {
  public static String getClassName() {
    return "com.valdano.veldevia.positions.list.viewmodel.PortfolioFilterViewModel";
  }
}
