/*
 * Returns a fixed class-name string for the positions list view model.
 */
package portfolio.positions;

public abstract class PositionsListViewModelName {
  public static String getClassName() {
    return "com.valdano.veldevia.positions.list.viewmodel.PositionsListViewModel";
  }
}
