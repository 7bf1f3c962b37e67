package hurdle.types

/**
 * How the bid screens were opened: a new application, or a change to a submitted one. value is
 * what the routes carry as "flowType".
 */
enum class BidFlowType(val value: String) {
    APPLY("APPLY"),
    MODIFY("MODIFY"),
    UNKNOWN("UNKNOWN")
}
