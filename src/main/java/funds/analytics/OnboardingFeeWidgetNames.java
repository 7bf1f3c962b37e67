/*
 * Returns the fully qualified OnboardingFeeWidgetVM class name as a constant.
 */
package funds.analytics;

public abstract class OnboardingFeeWidgetNames {
  public static String getOnboardingFeeWidgetVMName() {
    return "com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.OnboardingFeeWidgetVM";
  }
}
