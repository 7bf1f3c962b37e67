package funds.analytics;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class OnboardingFeeNameResolver implements Factory {
  /**
   * Passes the constant name through Preconditions.checkNotNull. The literal is never null.
   */
  public static String resolveOnboardingFeeWidgetVMName() {
    return (String) Preconditions.checkNotNull(OnboardingFeeWidgetNames.getOnboardingFeeWidgetVMName());
  }
}
