/*
 * Supplies the view-model class name from TransactionHistoryListViewModelName, with dagger's
 * not-null check throwing if it is null.
 */
package app.transactionhistory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class TransactionHistoryListViewModelLookup implements Factory {
    public static String getViewModelClassName() {
        return Preconditions.checkNotNullFromProvides(TransactionHistoryListViewModelName.getClassName());
    }
}
