package dravadex;

import com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider;
import com.valdano.veldevia.onboarding.contract.transformer.DravaDexTransformer;
import com.valdano.veldevia.onboarding.contract.view.dravadex.DravaDexViewModel;

import it0.d_2;
import kyc.analytics.KycAnalyticsTracker;
import app.kyc2.OnboardingDataStore;
import session.SessionHelper;
import kyc.workflow.KycFlowCoordinator;

/**
 * Static factory that hands all six arguments, unchanged and in order, to DravaDexViewModel. If
 * that constructor changes, this call must change to match.
 */
public abstract class DravaDexViewModelProvider implements d_2 {
  public static DravaDexViewModel createDravaDexViewModel(KycFlowCoordinator coordinator,
      ErrorMessageProvider errorMessageProvider, OnboardingDataStore onboardingStore, SessionHelper sessionHelper,
      KycAnalyticsTracker kycAnalytics, DravaDexTransformer dravaDexTransformer) {
    return new DravaDexViewModel(coordinator, errorMessageProvider, onboardingStore, sessionHelper, kycAnalytics, dravaDexTransformer);
  }
}
