/*
 * Returns a fixed, fully qualified view model class name that GetStartedViewModelLookup hands out.
 */
package login.getstarted;

public abstract class GetStartedViewModelClassName {

  public static String getClassName() {
    return "com.valdano.veldevia.login.authentication.workflow.viewmodel.getstarted.GetStartedViewModel";
  }
}
