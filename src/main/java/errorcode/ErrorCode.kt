package errorcode

/**
 * An error that the messaging code reports by a stable code and a readable message.
 */
interface ErrorCode {
    val code: String
    val message: String
}
