/*
 * Creates a new OnboardingFeeWidgetVM on every call, passing the given onboarding plans source to
 * its constructor as is.
 */
package funds.analytics;

import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.OnboardingFeeWidgetVM;
import onboarding.plans.OnboardingPlansSource;
import dagger.internal.Factory;

public abstract class OnboardingFeeModule implements Factory {
  public static OnboardingFeeWidgetVM provideOnboardingFeeWidgetVM(
      OnboardingPlansSource onboardingRepository) {
    return new OnboardingFeeWidgetVM(onboardingRepository);
  }
}
