package app.session

/** A metric check run before the metric is handed on. */
internal interface Validator {
    /** True when the metric may be sent. */
    fun validate(): Boolean
}
