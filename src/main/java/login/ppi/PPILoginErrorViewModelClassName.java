/*
 * Returns a fixed, fully qualified class name for the login error view model.
 */
package login.ppi;

public abstract class PPILoginErrorViewModelClassName {

  public static String getClassName() {
    return "com.valdano.veldevia.login.ppi.viewmodel.PPILoginErrorViewModel";
  }
}
