/*
 * Holds a campaign ID with its last-updated time as a value: two instances are equal only when
 * both fields match, and the hash mixes both fields.
 */
package app.notification.data

class CampaignIdTimestamp(val campaignId: String, val lastUpdated: Long) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is CampaignIdTimestamp) return false

    if (campaignId != other.campaignId) return false
    if (lastUpdated != other.lastUpdated) return false

    return true
  }

  override fun hashCode(): Int = campaignId.hashCode() * 31 + lastUpdated.hashCode()

  override fun toString(): String {
    return "CampaignIdTimestampData(campaignId=" + campaignId + ", lastUpdated=" + lastUpdated +
      ")"
  }
}
