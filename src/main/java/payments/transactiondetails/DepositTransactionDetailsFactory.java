/*
 * Builds a DepositTransactionDetailsViewModel from Gson, a PreferenceStore, FundsAnalytics and
 * TransactionSettings. The PreferenceStore here is the one from app.transaction.timeout, not the
 * one in storage.prefs.
 */
package payments.transactiondetails;

import app.config4.TransactionSettings;
import app.transaction.timeout.PreferenceStore;

import com.google.gson.Gson;
import com.valdano.veldevia.payments.transaction.details.viewmodel.DepositTransactionDetailsViewModel;

import funds.analytics2.FundsAnalytics;

public abstract class DepositTransactionDetailsFactory implements dagger.internal.Factory {

    /**
     * Arguments go to the constructor in the same order they arrive. The onboarding-fee factory
     * puts TransactionSettings before FundsAnalytics.
     */
    public static DepositTransactionDetailsViewModel create(Gson gson, PreferenceStore preferenceStore, FundsAnalytics fundsAnalytics, TransactionSettings transactionSettings) {
        return new DepositTransactionDetailsViewModel(gson, preferenceStore, fundsAnalytics, transactionSettings);
    }
}
