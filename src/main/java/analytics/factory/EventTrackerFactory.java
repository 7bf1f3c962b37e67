/*
 * Static factory that builds a new TransactionHistoryQuery around the QueryRepository it is given,
 * for dagger's Factory interface.
 */
package analytics.factory;

import app.transaction.QueryRepository;

import dagger.internal.Factory;

public abstract class EventTrackerFactory implements Factory {

    public static TransactionHistoryQuery create(QueryRepository queryRepository) {
        return new TransactionHistoryQuery(queryRepository);
    }
}
