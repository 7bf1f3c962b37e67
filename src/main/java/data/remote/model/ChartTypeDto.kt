/*
 * Gson model carrying only a chart type name as JSON.
 */
package data.remote.model

import com.google.gson.annotations.SerializedName

class ChartTypeDto(@SerializedName("chartType") val chartType: String)
