/*
 * Static creation helper for CheckListBottomSheetViewModel, declared under dagger's Factory
 * interface. The class is abstract, so nothing instantiates it, and callers use the static method.
 * The method takes six collaborators covering the KYC flow, error messages, screen data
 * transformation, analytics, session and in-app updates, and passes them all into a new view
 * model.
 */
package kyc.viewmodel.factory;

import app.update.InAppUpdateController;
import com.valdano.veldevia.onboarding.contract.transformer.ErrorMessageProvider;
import com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.CheckListBottomSheetViewModel;
import com.valdano.veldevia.onboarding.kyc.kyc.transformer.KycFullScreenDataTransformer;
import kyc.analytics.KycAnalyticsTracker;
import kyc.workflow.KycFlowCoordinator;
import session.SessionHelper;

public abstract class CheckListBottomSheetViewModelFactory implements dagger.internal.Factory {

    public static CheckListBottomSheetViewModel createCheckListBottomSheetViewModel(KycFlowCoordinator kycFlowCoordinator,
                                                                                    ErrorMessageProvider errorMessageProvider,
                                                                                    KycFullScreenDataTransformer checkListDataTransformer,
                                                                                    KycAnalyticsTracker kycAnalyticsTracker,
                                                                                    SessionHelper sessionHelper,
                                                                                    InAppUpdateController inAppUpdateController) {
        // The arguments go to the constructor in exactly the order received; a new view model is
        // built on each call.
        return new CheckListBottomSheetViewModel(kycFlowCoordinator, errorMessageProvider,
                checkListDataTransformer, kycAnalyticsTracker, sessionHelper, inAppUpdateController);
    }

}
