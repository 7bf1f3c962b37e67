/*
 * Returns the fully qualified class name of TransactionHistoryListViewModel as a constant string.
 */
package app.transactionhistory;

public abstract class TransactionHistoryListViewModelName {
    public static String getClassName() {
        return "com.valdano.veldevia.payments.transaction.history.viewmodel.TransactionHistoryListViewModel";
    }
}
