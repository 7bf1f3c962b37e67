package pin.validation

/**
 * Where the new-PIN / confirm-PIN pair stands while the user types: not both entered to full
 * length yet, entered and equal, or entered and different.
 */
sealed class PinValidationState

/** One of the two entries is empty or the confirm entry is shorter or longer than the PIN length. */
class PinIncomplete : PinValidationState()

/** Both entries are complete and equal: the PIN can be submitted. */
class PinMatched : PinValidationState()

/** Both entries are complete but differ. */
class PinMismatch : PinValidationState()
