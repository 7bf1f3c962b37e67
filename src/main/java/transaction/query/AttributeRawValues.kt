package transaction.query

import app.transaction.tags.TransactionTagKey
import query.operator.FilterOperator

/** The tag key and operator an attribute condition was built from. */
class AttributeRawValues(val key: TransactionTagKey, val operator: FilterOperator<*>)
