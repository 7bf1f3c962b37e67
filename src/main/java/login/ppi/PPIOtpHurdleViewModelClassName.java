/*
 * Returns a fixed, fully qualified class name for the OTP hurdle view model.
 */
package login.ppi;

public abstract class PPIOtpHurdleViewModelClassName {

  public static String getClassName() {
    return "com.valdano.veldevia.login.ppi.viewmodel.PPIOtpHurdleViewModel";
  }
}
