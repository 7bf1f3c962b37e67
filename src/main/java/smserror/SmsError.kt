package smserror

/**
 * Why no SMS text was delivered.
 */
enum class SmsError {
    EMPTY_MESSAGE,
    TIMEOUT
}
