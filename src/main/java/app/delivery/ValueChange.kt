package app.delivery

/**
 * One step of a value stream: the value before and the value now (see accumulateFlow).
 */
data class ValueChange<T>(val previous: T, val current: T)
