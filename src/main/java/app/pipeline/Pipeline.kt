package app.pipeline

import app.db.ProcessedFeed
import transaction.model.TransactionCoreEntity
import transaction.model.TransactionNumericAttribute
import transaction.model.TransactionTextAttribute
import transaction.model2.TransactionEntityResponse
import transaction.model2.TransactionUnit

/**
 * cancel, finish and prepare take no arguments; run alone receives the transaction, unit and
 * processed feed.
 */
interface Pipeline {
    suspend fun cancel(): List<TransactionCoreEntity>

    suspend fun finish(): List<TransactionNumericAttribute>

    suspend fun prepare(): List<TransactionTextAttribute>

    suspend fun run(transactionEntityResponse: TransactionEntityResponse, transactionUnit: TransactionUnit, processedFeed: ProcessedFeed?)
}
