package cards2

/** A call to action offered on a position row: called with the row's key (ppRefId, order id or event). */
typealias CTAi = (String) -> Unit
