/*
 * Builds a new WithdrawMoneyDetailsViewModel on every call from a payment config, funds analytics,
 * the funds calendar cache and the funds-out repository, which are passed to the constructor
 * unchanged and in the same order.
 */
package app.withdraw;

import calendar.cache.FundsCalendarCache;
import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.payments.brisatec.viewmodel.WithdrawMoneyDetailsViewModel;
import funds.analytics2.FundsAnalytics;
import funds.FundsOutRepository;

import dagger.internal.Factory;

public abstract class WithdrawMoneyDetailsFactory implements Factory
{

     /**
      * No argument is null-checked here.
      */
     public static WithdrawMoneyDetailsViewModel createWithdrawMoneyDetailsViewModel(PaymentConfig config, FundsAnalytics withdrawalAnalyticsProvider, FundsCalendarCache calendarCache, FundsOutRepository brisaTecRepository)
     {
          return new WithdrawMoneyDetailsViewModel(config,
                                                   withdrawalAnalyticsProvider,
                                                   calendarCache,
                                                   brisaTecRepository);
     }
}
