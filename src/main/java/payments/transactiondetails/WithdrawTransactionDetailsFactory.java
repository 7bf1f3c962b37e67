package payments.transactiondetails;

import android.content.Context;

import app.config4.TransactionSettings;
import app.transaction.timeout.PreferenceStore;

import com.google.gson.Gson;
import com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel;

import funds.analytics2.FundsAnalytics;

import funds.FundsOutRepository;

public abstract class WithdrawTransactionDetailsFactory implements dagger.internal.Factory {

    /**
     * Unlike the deposit and onboarding factories, this one also takes a Context and a
     * BrisaTecRepository. Its parameter order differs from both, so match the constructor exactly.
     */
    public static WithdrawTransactionDetailsViewModel create(Context context, Gson gson, TransactionSettings transactionSettings, PreferenceStore preferenceStore,
                                                             FundsOutRepository brisaTecRepository, FundsAnalytics fundsAnalytics) {
        return new WithdrawTransactionDetailsViewModel(context, gson, transactionSettings, preferenceStore, brisaTecRepository, fundsAnalytics);
    }
}
