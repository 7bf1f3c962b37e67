/*
 * Returns the fully qualified class name of the withdraw transaction-details view model as a
 * constant string.
 */
package payments.transactiondetails;

public abstract class WithdrawTransactionDetailsClassNames {
    public static String getClassName() {
        return "com.valdano.veldevia.payments.transaction.details.viewmodel.WithdrawTransactionDetailsViewModel";
    }
}
