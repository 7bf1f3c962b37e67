package transaction.query

/** A WHERE fragment over the queried table's own columns. */
class ColumnCondition(val statement: String)
