/*
 * Optional enable flag and numeric cap for a daily global limit, both nullable.
 */
package app.notify

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DailyGlobalLimit(
    @SerializedName("enabled") val enabled: Boolean?,
    @SerializedName("value") val value: Int?
) : Serializable
