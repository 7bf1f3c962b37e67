/*
 * Latitude and longitude pair, nested as location inside MobileDetails.
 */
package api.model

import com.google.gson.annotations.SerializedName

class GeoLocation(
    @SerializedName("latitude") private val latitude: Double,
    @SerializedName("longitude") private val longitude: Double,
)
