/*
 * Supplies the onboarding-fee view model's class name through checkNotNullFromProvides, which
 * throws on null and otherwise returns it unchanged.
 */
package payments.transactiondetails;

public abstract class OnboardingFeeTransactionDetailsLookup implements dagger.internal.Factory {
    public static String resolveClassName() {
        return dagger.internal.Preconditions.checkNotNullFromProvides(OnboardingFeeTransactionDetailsClassNames.getClassName());
    }
}
