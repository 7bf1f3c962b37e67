package kyc.viewmodel.factory;

import dagger.internal.Preconditions;

public abstract class OnboardingFeeDetailsViewModelNameLookup implements dagger.internal.Factory {

    public static String resolveOnboardingFeeDetailsViewModelName() {
        // The result of checkNotNullFromProvides is cast, so anything but a String throws ClassCastException here.
        return Preconditions.checkNotNullFromProvides(OnboardingFeeDetailsViewModelClassName.getOnboardingFeeDetailsViewModelClassName());
    }
}
