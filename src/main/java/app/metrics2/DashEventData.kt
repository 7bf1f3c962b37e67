/*
 * Holds one event key with a numeric value, serialized under short JSON names.
 */
package app.metrics2

import com.google.gson.annotations.SerializedName

data class DashEventData(
    @SerializedName("ek") val eventKey: String,
    @SerializedName("ev") val eventValue: Double
)
