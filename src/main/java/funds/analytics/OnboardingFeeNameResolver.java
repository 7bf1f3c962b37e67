package funds.analytics;

import provision.Lookup;
import provision.LookupProvider;

public abstract class OnboardingFeeNameResolver implements LookupProvider {
  /**
   * Passes the constant name through Lookup.checkNotNull. The literal is never null.
   */
  public static String resolveOnboardingFeeWidgetVMName() {
    return (String) Lookup.checkNotNull(OnboardingFeeWidgetNames.getOnboardingFeeWidgetVMName());
  }
}
