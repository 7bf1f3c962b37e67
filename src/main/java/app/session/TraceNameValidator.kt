package app.session

/** Checks a flow's name before it starts, by the 1..100 trimmed-length rule of trace names. */
internal object TraceNameValidator {
    /** Null when the name is valid, else why not. */
    fun validateName(name: String?): String? {
        val trimmed = name?.trim { it <= ' ' } ?: return "Trace name must not be null"
        return when {
            trimmed.isEmpty() -> "Trace name must not be empty"
            trimmed.length > 100 -> "Trace name must not exceed 100 characters"
            else -> null
        }
    }
}
