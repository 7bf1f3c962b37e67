/*
 * Returns the fully qualified SetupPinViewModel class name as a fixed string.
 */
package app.setuppin;

public abstract class SetupPinViewModelClassName {
  public static String getViewModelClassName() {
    return "com.valdano.veldevia.login.setuppin.viewmodel.SetupPinViewModel";
  }
}
