/*
 * Static creation helper for OnboardingFeeDetailsViewModel, declared under dagger's Factory
 * interface. The class is abstract, so callers use the static method directly.
 */
package kyc.viewmodel.factory;

import androidx.lifecycle.SavedStateHandle;

import app.routes.ServiceUrls;
import com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider;
import com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.OnboardingFeeDetailsViewModel;
import kyc.analytics.KycAnalyticsTracker;

public abstract class OnboardingFeeDetailsViewModelFactory implements dagger.internal.Factory {

    public static OnboardingFeeDetailsViewModel createOnboardingFeeDetailsViewModel(ServiceUrls serviceUrls,
                                                                                    ErrorMessageProvider errorMessageProvider,
                                                                                    KycAnalyticsTracker analyticsTracker,
                                                                                    SavedStateHandle viewModelStoreOwner) {
        // The four arguments, including the SavedStateHandle named viewModelStoreOwner, go to the
        // constructor in the order received.
        return new OnboardingFeeDetailsViewModel(serviceUrls, errorMessageProvider, analyticsTracker, viewModelStoreOwner);
    }
}
