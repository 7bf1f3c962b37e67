/*
 * Returns the fully qualified PositionExitViewModel class name as a constant.
 */
package portfolio.model;

public abstract class PositionExitNames {
  public static String getPositionExitViewModelName() {
    return "com.valdano.veldevia.positions.exit.viewmodel.PositionExitViewModel";
  }
}
