package cards2

/** A call to action offered on a position row. */
interface CTAi
