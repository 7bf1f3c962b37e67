/*
 * Links a message ID to an optional campaign ID, compared and hashed by both fields.
 */
package app.notification.data

class MessageIdCampaignId(val messageId: String, val campaignId: String?) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MessageIdCampaignId) return false

    if (messageId != other.messageId) return false
    if (campaignId != other.campaignId) return false

    return true
  }

  override fun hashCode(): Int {
    var result = messageId.hashCode()
    // A null campaign ID adds 0, so the hash is then 31 times the message ID's hash.
    result = 31 * result + (campaignId?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "MessageIdCampaignIdData(" + "messageId=$messageId, " + "campaignId=$campaignId" + ")"
  }
}
