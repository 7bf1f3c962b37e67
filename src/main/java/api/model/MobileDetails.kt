/*
 * Device and network details sent inside a registration request; every field is private, so values
 * are set only at construction and written out through Gson.
 */
package api.model

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null except airplaneEnabled, which defaults to false, so callers pass
 * only what they know; the property googleAdId is written under the JSON key adId.
 */
class MobileDetails(
    @SerializedName("phoneNumber") private val phoneNumber: String? = null,
    @SerializedName("location") private val location: GeoLocation? = null,
    @SerializedName("deviceId") private val deviceId: String? = null,
    @SerializedName("operatingSystem") private val operatingSystem: String? = null,
    @SerializedName("deviceManufacturer") private val deviceManufacturer: String? = null,
    @SerializedName("osVersion") private val osVersion: String? = null,
    @SerializedName("buildVersion") private val buildVersion: String? = null,
    @SerializedName("type") private val type: String? = null,
    @SerializedName("adId") private val googleAdId: String? = null,
    @SerializedName("networkOperator") private val networkOperator: String? = null,
    @SerializedName("networkOperatorName") private val networkOperatorName: String? = null,
    @SerializedName("airplaneEnabled") private val airplaneEnabled: Boolean = false,
    @SerializedName("timeZone") private val timeZone: String? = null,
    @SerializedName("countryCode") private val countryCode: String? = null,
)
