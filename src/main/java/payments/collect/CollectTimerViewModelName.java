/*
 * Returns the fully qualified class name of CollectTimerViewModel as a fixed literal.
 */
package payments.collect;

public abstract class CollectTimerViewModelName {
    public static String getClassName() {
        return "com.valdano.veldevia.payments.fundsin.payment.viewmodel.CollectTimerViewModel";
    }
}
