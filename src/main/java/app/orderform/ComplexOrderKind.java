package app.orderform;

/**
 * @ Description: enum class to determine complex order kind
 */
public enum ComplexOrderKind {
    Cover,// cover order
    Bracket,// bracket order
}
