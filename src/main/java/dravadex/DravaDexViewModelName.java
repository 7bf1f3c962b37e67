package dravadex;

/**
 * Hard-coded name: moving DravaDexViewModel does not update this literal.
 */
public abstract class DravaDexViewModelName {
  public static String getClassName() {
    return "com.valdano.veldevia.onboarding.contract.view.dravadex.DravaDexViewModel";
  }
}
