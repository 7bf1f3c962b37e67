package app.session

/** A metric check run before the metric is handed on. */
interface Validator {
    /** True when the metric may be sent. */
    fun validate(): Boolean
}
