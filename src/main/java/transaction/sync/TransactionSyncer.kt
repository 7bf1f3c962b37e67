/*
 * Syncs transaction change units into storage. For each unit in a response, loadTransactionData
 * sorts the unit's changes by creation time and fetches the stored feeds for their keys in one
 * query. It then runs a type-specific pipeline per change to collect core entities, text
 * attributes and numeric attributes. syncTransactions hands each unit's three lists to the
 * repository in a single save call, one unit after another.
 */
package transaction.sync

import app.factory2.ComponentFactory
import app.db.ProcessedFeed
import app.db.TransactionColumn
import app.payments.TransactionType
import app.pipeline.Pipeline
import app.transaction.QueryRepository
import app.transaction.query.ConditionBuilder
import app.transaction.tags.TransactionHelper
import app.transaction.tags.TransactionTagColumn
import app.transactions.UnitsSyncRepository
import query.operator.FilterOperator.ArrayOperator.InOperator
import transaction.model.TransactionCoreEntity
import transaction.model.TransactionNumericAttribute
import transaction.model.TransactionTextAttribute
import transaction.model2.TransactionUnit
import transaction.model2.TransactionUnitResponse
import transaction.query.LazyLogger
import transaction.query.QueryBuilder

class TransactionSyncer(
    private val transactionCoreDao: QueryRepository,
    private val feedProcessorFactory: ComponentFactory,
    private val transactionRepository: UnitsSyncRepository
) {
    private suspend fun loadTransactionData(transactionUnit: TransactionUnit) : Triple<List<TransactionCoreEntity>, List<TransactionTextAttribute>, List<TransactionNumericAttribute>> {
        val entities = mutableListOf<TransactionCoreEntity>()
        val textAttributes = mutableListOf<TransactionTextAttribute>()
        val numericAttributes = mutableListOf<TransactionNumericAttribute>()
        val paymentInstrumentMap = hashMapOf<String, String>()

        // Changes run oldest first, so when two entities share a payment reference, the later
        // one's instruments overwrite the earlier one's in the map.
        val changes = transactionUnit.changes
            .sortedBy { it.createdAt }
        // A change whose key builder returns null is left out of the query, but it still runs
        // through its pipeline, with a null feed.
        val keys = changes.mapNotNull { change ->
            TransactionHelper.buildKey(change.entityId, change.type)
        }
        // With no keys, the query is skipped and an empty map is used, so no IN condition is built
        // with an empty array.
        val feedsMap = if (keys.isNotEmpty()) {
            // The row limit equals the key count. Results are mapped by feedVersion, and a null
            // feedVersion makes the !! throw. If two rows share a version, the last one kept wins.
            QueryBuilder().select(
                TransactionColumn.COLUMN_TRANSACTION_ID_TYPE,
                TransactionColumn.COLUMN_TSTORE_DATA,
                TransactionColumn.COLUMN_TIMESTAMP_UPDATED
            ).where(
                ConditionBuilder.andColumns(
                    ConditionBuilder.columnCondition(
                        TransactionTagColumn.COLUMN_TRANSACTION_ID_TYPE,
                        InOperator(keys.toTypedArray())
                    )
                )
            ).limit(keys.size).toQuery(transactionCoreDao).fetchTransactionsOnce().associateBy { it.feedVersion!! }
        } else {
            hashMapOf<String, ProcessedFeed>()
        }
        changes.forEach {
            val pipeline: Pipeline =
                feedProcessorFactory.create(TransactionType.fromType(it.type))
            // The feed is looked up by the same built key and is null when no row matched.
            pipeline.run(it, transactionUnit, feedsMap[TransactionHelper.buildKey(it.entityId, it.type)])
            // The entities returned here are added to the shared list and also kept, to record
            // their instruments below.
            val coreEntities = pipeline.cancel().apply {
                entities.addAll(this)
            }
            pipeline.prepare().apply {
                textAttributes.addAll(this)
            }
            pipeline.finish().apply {
                numericAttributes.addAll(this)
            }
            coreEntities.forEach { entity ->
                if (entity.instruments != null && entity.paymentReference != null) {
                    // Only entities with both instruments and a payment reference are recorded.
                    paymentInstrumentMap[entity.paymentReference!!] = entity.instruments!!
                }
            }
        }
        // Every entity takes the instruments collected for its payment reference, or none
        entities.forEach { entity ->
            entity.instruments = paymentInstrumentMap[entity.paymentReference]
        }

        // syncTransactions reads the Triple positionally as entities, text attributes and numeric
        // attributes.
        return Triple(entities, textAttributes, numericAttributes)
    }

    suspend fun syncTransactions(unitResponse: TransactionUnitResponse?) {
        // A null response syncs nothing.
        if (unitResponse == null) return
        val tagsToSync = hashSetOf<String>()
        LazyLogger.log { "TransactionResponse List fetched with size:" + unitResponse.response.changes.size }
        // Units are saved one at a time, so an exception leaves earlier units saved and later ones
        // untouched.
        unitResponse.response.changes.forEach { unit ->
            val transactionBatch = loadTransactionData(unit)
            tagsToSync.addAll(transactionBatch.first.mapNotNull { it.paymentReference })
            LazyLogger.log { " TransactionTableQuery : Inserting entities -> ${transactionBatch.first}" }
            LazyLogger.log { " TransactionTableQuery :inserting text attribute -> ${transactionBatch.second}" }
            LazyLogger.log { " TransactionTableQuery :inserting numeric attribute -> ${transactionBatch.third}" }
            transactionRepository.saveEntitiesForBatch(
                transactionBatch.first,
                transactionBatch.second,
                transactionBatch.third
            )
        }
    }
}
