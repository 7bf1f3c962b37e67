/*
 * Returns a fixed, fully qualified class name for the header view model.
 */
package login.ppi;

public abstract class HeaderViewModelClassName {

  public static String getClassName() {
    return "com.valdano.veldevia.login.ppi.viewmodel.PhonePeHeaderViewModel";
  }
}
