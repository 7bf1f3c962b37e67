/*
 * Static factory that builds a new AddMoneyViewModel on each call from nine dependencies, passed
 * to the constructor unchanged and in the order of its own parameters. The SavedStateHandle
 * arrives under the name owner, and the BrokingConfigMapper as brokingConfigurationMapper. Adding
 * or reordering a constructor argument needs the same change in this parameter list.
 */
package funds.analytics;

import androidx.lifecycle.SavedStateHandle;

import com.google.gson.Gson;
import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.AddMoneyViewModel;
import network.executor.ExtendedRequestExecutor;
import payment2.PaymentFlowRouter;
import app.upi.broking.BrokingConfigMapper;
import app.upi.broking.PaymentInstrumentResolver;
import dagger.internal.Factory;
import resources.ResourceProvider;

public abstract class AddMoneyViewModelModule implements Factory {
  public static AddMoneyViewModel provideAddMoneyViewModel(Gson gson,
      PaymentConfig paymentConfig, ResourceProvider resourceProvider,
      PaymentInstrumentResolver paymentInstrumentResolver,
      BrokingConfigMapper brokingConfigurationMapper, PaymentFlowRouter flowRouter,
      ExtendedRequestExecutor requestExecutor, SavedStateHandle owner, AddMoneyAnalytics analytics) {
    return new AddMoneyViewModel(gson, paymentConfig, resourceProvider,
    paymentInstrumentResolver,
    brokingConfigurationMapper, flowRouter, requestExecutor, owner, analytics);
  }
}
