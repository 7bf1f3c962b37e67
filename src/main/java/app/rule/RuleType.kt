package app.rule

/**
 * Rule type discriminators used in on-wire definitions.
 */
enum class RuleType {
    /** Logical AND. */
    AND,
    /** Logical OR. */
    OR,
    /** Logical NOT. */
    NOT,
    /** App version comparisons. */
    APP_VERSION,
    /** Device OS version comparisons. */
    DEVICE_OS,
    /** Placeholder for unknown types. */
    UNKNOWN
}
