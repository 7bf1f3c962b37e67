/*
 * Gson model pairing a chart type name with a preference string.
 */
package data.remote.model

import com.google.gson.annotations.SerializedName

class ChartPreferenceDto(@SerializedName("chartType") val chartType: String,
                              @SerializedName("preference") val preference: String)
