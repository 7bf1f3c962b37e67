package app.tvm.confirmation

import app.injection2.TransactionDaoHolder
import app.transaction.query.ConditionBuilder
import app.transaction.tags.TransactionTagKey
import query.operator.FilterOperator
import transaction.query.LazyLogger
import transaction.query.QueryBuilder
import yx0.d_2

class TvmConfirmation : TransactionDaoHolder() {

        /**
         * Matches transactions whose unit-id tag equals unitId exactly; limitOffset(10) bounds how
         * many are returned.
         */
        fun queryByUnitId(unitId: String): d_2 {
        LazyLogger.log { " TransactionTableQuery : getDataUnitId : UnitId $unitId  & Transaction Views Enabled for ${getFlowName()} -> true" }
        val tag = ConditionBuilder.attributeCondition(TransactionTagKey.TAG_KEY_UNIT_ID, FilterOperator.Comparison.EqualsOperator(unitId))
        return QueryBuilder()
            .whereTransactionIds(tag)
            .limitOffset(10)
            .toQuery(transactionDao).execute()
    }
    
    /**
     * This flow name is also written into the query log line.
     */
    override fun getFlowName(): String {
        return "TVM_CONFIRMATION"
    }
}
