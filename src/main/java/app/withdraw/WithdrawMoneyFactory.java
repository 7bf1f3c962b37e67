package app.withdraw;

import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyViewModel;
import funds.analytics2.FundsAnalytics;
import funds.repository.FundsOutRepository;

import it0.d_2;

public abstract class WithdrawMoneyFactory implements d_2
{
     /**
      * Builds a new view model on every call. Arguments are passed through in order, with no null
      * checks here.
      */
     public static WithdrawMoneyViewModel createWithdrawMoneyViewModel(PaymentConfig config, FundsAnalytics withdrawalAnalyticsProvider, FundsOutRepository brisaTecRepository)
     {
          return new WithdrawMoneyViewModel(config,
                                            withdrawalAnalyticsProvider,
                                            brisaTecRepository);
     }
}
