package analytics.factory;

import app.transaction.QueryRepository;

import it0.d_2;

public abstract class EventTrackerFactory implements d_2 {

    /**
     * Builds a new TransactionHistoryQuery over the given repository on every call.
     */
    public static TransactionHistoryQuery create(QueryRepository queryRepository) {
        return new TransactionHistoryQuery(queryRepository);
    }
}
