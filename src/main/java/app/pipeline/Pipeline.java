package app.pipeline;

import qu0.Continuation;
import app.db.ProcessedFeed;
import transaction.model2.TransactionEntityResponse;
import transaction.model2.TransactionUnit;

/**
 * cancel, finish and prepare take only a Continuation; run alone receives the transaction, unit
 * and processed feed.
 */
public interface Pipeline {
    Object cancel(Continuation continuation);

    Object finish(Continuation continuation);

    Object prepare(Continuation continuation);

    Object run(TransactionEntityResponse transactionEntityResponse, TransactionUnit transactionUnit, ProcessedFeed processedFeed, Continuation continuation);
}
