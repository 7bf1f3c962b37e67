/*
 * Carries an enabled flag with an optional label and an untyped payload.
 */
package usecase.handler

/**
 * Not a data class, so two instances compare by identity.
 */
class Outcome(
    val enabled: Boolean,
    val label: String? = null,
    val payload: Any? = null
)
