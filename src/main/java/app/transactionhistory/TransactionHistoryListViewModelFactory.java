/*
 * Builds a TransactionHistoryListViewModel from its four collaborators, passing them to the
 * constructor in the same order. Each call makes a new instance, and the class keeps no state of
 * its own.
 */
package app.transactionhistory;

import app.callback.ToggleCallback;
import analytics.factory.TransactionHistoryQuery;
import funds.analytics2.FundsAnalytics;
import transaction.history.items.TransactionItemDecorator;

import com.valdano.veldevia.payments.transaction.history.viewmodel.TransactionHistoryListViewModel;

import dagger.internal.Factory;

public abstract class TransactionHistoryListViewModelFactory implements Factory {

    public static TransactionHistoryListViewModel create(ToggleCallback toggleCallback, FundsAnalytics analytics, TransactionItemDecorator transactionDecorator, TransactionHistoryQuery query) {
        return new TransactionHistoryListViewModel(toggleCallback, analytics, transactionDecorator,query);
    }
}
