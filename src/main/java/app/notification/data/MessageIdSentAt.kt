/*
 * Pairs a message ID with the time it was sent, as a value compared and hashed by both fields.
 */
package app.notification.data

class MessageIdSentAt(
  val messageId: String,
  val sentAt: Long
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MessageIdSentAt) return false

    if (messageId != other.messageId) return false
    if (sentAt != other.sentAt) return false

    return true
  }

  override fun hashCode(): Int {
    var result = messageId.hashCode()
    result = 31 * result + sentAt.hashCode()
    return result
  }

  override fun toString(): String {
    // Prints the fields under snake_case labels rather than their property names.
    return "MessageIdSentAtData(" +
      "message_id=$messageId, " +
      "sent_at=$sentAt" +
      ")"
  }
}
