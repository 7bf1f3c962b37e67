/*
 * Builds an OnboardingFeeTransactionDetailsViewModel from Gson, a PreferenceStore from
 * app.transaction.timeout, TransactionSettings and FundsAnalytics.
 */
package payments.transactiondetails;

import app.config4.TransactionSettings;
import app.transaction.timeout.PreferenceStore;

import com.google.gson.Gson;
import com.valdano.veldevia.payments.transaction.details.viewmodel.OnboardingFeeTransactionDetailsViewModel;

import funds.analytics2.FundsAnalytics;

public abstract class OnboardingFeeTransactionDetailsFactory implements dagger.internal.Factory {

    /**
     * Takes the same four types as the deposit factory but in a different order, with
     * TransactionSettings third, so any change must match this constructor's order.
     */
    public static OnboardingFeeTransactionDetailsViewModel create(Gson gson, PreferenceStore preferenceStore, TransactionSettings transactionSettings, FundsAnalytics fundsAnalytics) {
        return new OnboardingFeeTransactionDetailsViewModel(gson, preferenceStore, transactionSettings, fundsAnalytics);
    }
}
