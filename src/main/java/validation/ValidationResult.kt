package validation

/**
 * The check of an entered value: nothing to judge yet, valid, or invalid with the message to show.
 */
sealed class ValidationResult(val message: String? = null) {
    class Empty : ValidationResult()

    class Valid : ValidationResult()

    class Invalid(message: String) : ValidationResult(message)
}
