/*
 * Static factory that returns a new TransactionIntermediateStateViewModel on each call. It passes
 * seven dependencies to the constructor in the order received: application context, Gson, funds
 * analytics, payment config, transaction settings, the SavedStateHandle named owner, and the
 * preference store. It holds no state, so callers decide the view model's scope.
 */
package funds.analytics;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.TransactionIntermediateStateViewModel;
import funds.analytics2.FundsAnalytics;
import app.transaction.timeout.PreferenceStore;
import dagger.internal.Factory;
import app.config4.TransactionSettings;

public abstract class TransactionStateModule implements Factory {
  public static TransactionIntermediateStateViewModel provideTransactionIntermediateStateViewModel(
      Context applicationContext, Gson gson, FundsAnalytics analytics,
      PaymentConfig paymentConfig, TransactionSettings transactionSettings, SavedStateHandle owner,
      PreferenceStore preferenceStore) {
    return new TransactionIntermediateStateViewModel(applicationContext, gson, analytics,
        paymentConfig, transactionSettings, owner, preferenceStore);
  }
}
