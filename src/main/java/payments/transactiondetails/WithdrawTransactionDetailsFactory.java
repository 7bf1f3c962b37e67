package payments.transactiondetails;

import android.content.Context;

import app.config4.TransactionSettings;
import app.transaction.timeout.PreferenceStore;

import com.google.gson.Gson;
import com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel;

import funds.analytics2.FundsAnalytics;

import qh0.BrisaTecRepository;

public abstract class WithdrawTransactionDetailsFactory implements it0.d_2 {

    /**
     * Unlike the deposit and onboarding factories, this one also takes a Context and a
     * BrisaTecRepository. Its parameter order differs from both, so match the constructor exactly.
     */
    public static WithdrawTransactionDetailsViewModel create(Context context, Gson gson, TransactionSettings transactionSettings, PreferenceStore preferenceStore,
                                                             BrisaTecRepository brisaTecRepository, FundsAnalytics fundsAnalytics) {
        return new WithdrawTransactionDetailsViewModel(context, gson, transactionSettings, preferenceStore, brisaTecRepository, fundsAnalytics);
    }
}
