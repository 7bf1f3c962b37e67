/*
 * Looks up transaction records tagged with a given unit id and returns them as a Flow.
 * queryByUnitId logs the request, builds an equality condition on the unit-id tag key and runs it
 * through QueryBuilder against the inherited transactionDao.
 */
package app.tvm.confirmation

import app.injection2.TransactionDaoHolder
import app.transaction.query.ConditionBuilder
import app.transaction.tags.TransactionTagKey
import query.operator.FilterOperator
import transaction.query.LazyLogger
import transaction.query.QueryBuilder
import app.payments.TransactionRecord
import kotlinx.coroutines.flow.Flow

class TvmConfirmation : TransactionDaoHolder() {

        fun queryByUnitId(unitId: String): Flow<List<TransactionRecord>> {
        LazyLogger.log { " TransactionTableQuery : getDataUnitId : UnitId $unitId  & Transaction Views Enabled for ${getFlowName()} -> true" }
        val tag = ConditionBuilder.attributeCondition(TransactionTagKey.TAG_KEY_UNIT_ID, FilterOperator.SingleValueOperator.EqualsOperator(unitId))
        return QueryBuilder()
            .whereTransactionIds(tag)
            .limitOffset(10)
            .toQuery(transactionDao).asFlow()
    }
    
    /**
     * In the shown code this fixed name is used only in the log message of queryByUnitId.
     */
    fun getFlowName(): String {
        return "TVM_CONFIRMATION"
    }
}
