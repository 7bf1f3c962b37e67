/*
 * Creates a CollectTimerViewModel from a PreferenceStore and a PaymentConfig, passed unchanged in
 * constructor order; every call returns a new instance.
 */
package payments.collect;

import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.payments.fundsin.payment.viewmodel.CollectTimerViewModel;

import app.transaction.timeout.PreferenceStore;

public abstract class CollectTimerViewModelFactory implements dagger.internal.Factory {
    public static CollectTimerViewModel createCollectTimerViewModel(PreferenceStore preferenceStore, PaymentConfig paymentConfig) {
        return new CollectTimerViewModel(preferenceStore, paymentConfig);
    }
}
