/*
 * Returns the fully qualified TransactionIntermediateStateViewModel class name as a constant
 * string.
 */
package funds.analytics;

public abstract class TransactionStateNames {
  public static String getTransactionIntermediateStateViewModelName() {
    return "com.valdano.veldevia.payments.fundsin.addmoney.viewmodel.TransactionIntermediateStateViewModel";
  }
}
