package payments.collect;

import com.valdano.veldevia.payments.config.PaymentConfig;
import com.valdano.veldevia.payments.fundsin.payment.viewmodel.CollectTimerViewModel;

import app.transaction.timeout.PreferenceStore;

public abstract class CollectTimerViewModelFactory implements it0.d_2 {
    /**
     * Returns a new timer view model per call; both arguments pass through unchanged.
     */
    public static CollectTimerViewModel createCollectTimerViewModel(PreferenceStore preferenceStore, PaymentConfig paymentConfig) {
        return new CollectTimerViewModel(preferenceStore, paymentConfig);
    }
}
