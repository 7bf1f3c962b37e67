/*
 * Builds a new WithdrawMoneyViewModel on every call from a payment config, funds analytics and the
 * funds-out repository, handed to the constructor unchanged and in the order received, with no
 * null checks.
 */
package app.withdraw;

import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyViewModel;
import funds.analytics2.FundsAnalytics;
import funds.FundsOutRepository;

import dagger.internal.Factory;

public abstract class WithdrawMoneyFactory implements Factory
{
     public static WithdrawMoneyViewModel createWithdrawMoneyViewModel(PaymentConfig config, FundsAnalytics withdrawalAnalyticsProvider, FundsOutRepository brisaTecRepository)
     {
          return new WithdrawMoneyViewModel(config,
                                            withdrawalAnalyticsProvider,
                                            brisaTecRepository);
     }
}
