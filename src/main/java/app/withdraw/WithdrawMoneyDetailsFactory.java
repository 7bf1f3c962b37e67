package app.withdraw;

import calendar.cache.CalendarCache;
import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyDetailsViewModel;
import funds.analytics2.FundsAnalytics;
import funds.repository.FundsOutRepository;

import it0.d_2;

public abstract class WithdrawMoneyDetailsFactory implements d_2
{

     /**
      * Builds a new view model on every call. Arguments are passed through in order, with no null
      * checks here.
      */
     public static WithdrawMoneyDetailsViewModel createWithdrawMoneyDetailsViewModel(PaymentConfig config, FundsAnalytics withdrawalAnalyticsProvider, CalendarCache calendarCache, FundsOutRepository brisaTecRepository)
     {
          return new WithdrawMoneyDetailsViewModel(config,
                                                   withdrawalAnalyticsProvider,
                                                   calendarCache,
                                                   brisaTecRepository);
     }
}
