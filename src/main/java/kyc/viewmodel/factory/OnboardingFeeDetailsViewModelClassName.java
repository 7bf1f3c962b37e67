/*
 * Holds one fixed fully qualified view model class name and returns it unchanged.
 */
package kyc.viewmodel.factory;

public abstract class OnboardingFeeDetailsViewModelClassName {
    private static final String CLASSNAME = "com.valdano.veldevia.onboarding.kyc.kyc.bottomsheet.viewmodel.OnboardingFeeDetailsViewModel";

    public static String getOnboardingFeeDetailsViewModelClassName() {
        return CLASSNAME;
    }
}
