/*
 * Holds the tracking and routing metadata of a message, mapped from JSON by Gson through the
 * serialized names, with every field optional; instances compare, hash and print by all six
 * fields.
 */
package app.notification.data

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, and the property communicationIntentType is read from and written to
 * the JSON key communicationIntent.
 */
class MessageMeta(
  @field:SerializedName("utm_source") val utmSource: String? = null,
  @field:SerializedName("utm_medium") val utmMedium: String? = null,
  @field:SerializedName("utm_campaign") val utmCampaign: String? = null,
  @field:SerializedName("customParams") val customParams: String? = null,
  @field:SerializedName("communicationIntent") val communicationIntentType: String? = null,
  @field:SerializedName("deliveryChannel") val deliveryChannel: String? = null
) {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is MessageMeta) return false

    if (utmSource != other.utmSource) return false
    if (utmMedium != other.utmMedium) return false
    if (utmCampaign != other.utmCampaign) return false
    if (customParams != other.customParams) return false
    if (communicationIntentType != other.communicationIntentType) return false
    if (deliveryChannel != other.deliveryChannel) return false

    return true
  }

  override fun hashCode(): Int {
    // Each null field contributes 0, so an instance with every field null hashes to 0.
    var result = utmSource?.hashCode() ?: 0
    result = 31 * result + (utmMedium?.hashCode() ?: 0)
    result = 31 * result + (utmCampaign?.hashCode() ?: 0)
    result = 31 * result + (customParams?.hashCode() ?: 0)
    result = 31 * result + (communicationIntentType?.hashCode() ?: 0)
    result = 31 * result + (deliveryChannel?.hashCode() ?: 0)
    return result
  }

  /**
   * Labels the UTM fields by their JSON names and the others by property name.
   */
  override fun toString(): String {
    return "MessageMeta(utm_source=$utmSource, utm_medium=$utmMedium, utm_campaign=$utmCampaign, " +
      "customParams=$customParams, communicationIntentType=$communicationIntentType, " +
      "deliveryChannel=$deliveryChannel)"
  }
}
