package funds.analytics;

import android.content.Context;

import androidx.lifecycle.e0_2;

import com.google.gson.Gson;
import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.TransactionIntermediateStateViewModel;
import funds.analytics2.FundsAnalytics;
import preferences.PreferenceStore;
import dagger.internal.Factory;
import app.config4.TransactionSettings;

public abstract class TransactionStateModule implements Factory {
  /**
   * Builds TransactionIntermediateStateViewModel with all seven arguments passed unchanged in
   * constructor order. A new dependency must go in at the same position in both lists.
   */
  public static TransactionIntermediateStateViewModel provideTransactionIntermediateStateViewModel(
      Context applicationContext, Gson gson, FundsAnalytics analytics,
      PaymentConfig paymentConfig, TransactionSettings transactionSettings, e0_2 owner,
      PreferenceStore preferenceStore) {
    return new TransactionIntermediateStateViewModel(applicationContext, gson, analytics,
        paymentConfig, transactionSettings, owner, preferenceStore);
  }
}
