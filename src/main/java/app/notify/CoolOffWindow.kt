/*
 * Optional enable flag and length for a cool-off window, both null when absent.
 */
package app.notify

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CoolOffWindow(
    @SerializedName("enabled") val enabled: Boolean?,
    @SerializedName("valueInMins") val value: Int?
) : Serializable
