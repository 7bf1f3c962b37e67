package transaction.query

enum class AggregateOperator(val sql: String) {
    MAX("MAX"),
    MIN("MIN")
}
