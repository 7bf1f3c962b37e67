package transaction.query

/**
 * [sql] joins column conditions inside one WHERE; [separator] joins attribute subqueries, which
 * each select transaction ids, so AND is their intersection and OR their union.
 */
enum class LogicalOperator(val sql: String, val separator: String) {
    AND(" AND ", " INTERSECT "),
    OR(" OR ", " UNION ")
}
