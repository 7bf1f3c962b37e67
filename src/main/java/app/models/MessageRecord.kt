/*
 * Holds one message. Its id joins timestamp and sequence, so 42 and 3 give "42-3".
 */
package app.models

class MessageRecord(
    val timestamp: ULong,
    private val sequence: UInt,
    private val expiry: Long,
    val payload: ByteArray,
    val topic: String
) {
    val id: String
        get() = timestamp.toString() + "-" + sequence.toString()

}
