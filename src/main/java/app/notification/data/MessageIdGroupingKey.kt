/*
 * Pairs a message ID with a grouping key, both required, as a value equal to another only when
 * both strings match.
 */
package app.notification.data

class MessageIdGroupingKey(
  val messageId: String,
  val groupingKey: String
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MessageIdGroupingKey) return false

    if (messageId != other.messageId) return false
    if (groupingKey != other.groupingKey) return false

    return true
  }

  override fun hashCode(): Int {
    var result = messageId.hashCode()
    // Multiplying by 31 makes the order of the two strings matter to the hash.
    result = 31 * result + groupingKey.hashCode()
    return result
  }

  override fun toString(): String {
    return "MessageIdGroupingKeyData(" +
      "messageId=$messageId, " + "groupingKey=$groupingKey" + ")"
  }
}
