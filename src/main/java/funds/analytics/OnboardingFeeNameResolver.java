package funds.analytics;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

public abstract class OnboardingFeeNameResolver implements Factory {
  /**
   * Passes the constant name through Preconditions.checkNotNull. The literal is never null.
   */
  public static String resolveOnboardingFeeWidgetVMName() {
    return Preconditions.checkNotNull(OnboardingFeeWidgetNames.getOnboardingFeeWidgetVMName());
  }
}
