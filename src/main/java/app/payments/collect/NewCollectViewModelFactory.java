/*
 * Static creation point for NewCollectViewModel in dependency-injection style; it holds no state
 * and forwards its three arguments.
 */
package app.payments.collect;

import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.payments.fundsin.addmoney.ui.selection.instrument.upi.newcollect.NewCollectViewModel;

import funds.analytics2.FundsAnalytics;

import dagger.internal.Factory;

import network.executor.ExtendedRequestExecutor;

/**
 * Factory for creating NewCollectViewModel instances.
 */
public abstract class NewCollectViewModelFactory implements Factory {

    /**
     * Creates an instance of NewCollectViewModel.
     *
     * @return NewCollectViewModel instance
     */
    public static NewCollectViewModel create(PaymentConfig paymentConfig, FundsAnalytics analytics, ExtendedRequestExecutor extendedRequestExecutor) {
        // The arguments are passed in the order the constructor declares them, and a new instance
        // is built on every call with nothing cached.
        return new NewCollectViewModel(paymentConfig,analytics,extendedRequestExecutor);
    }
}
