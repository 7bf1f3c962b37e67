/*
 * Returns a fixed, fully qualified class name for the V3 OTP hurdle view model.
 */
package login.ppi;

public abstract class PPIOtpV3HurdleViewModelClassName {

  public static String getClassName() {
    return "com.valdano.veldevia.login.ppi.viewmodel.PPIOtpV3HurdleViewModel";
  }
}
