/*
 * Maps the JSON "data" array to a nullable list of u_2, which is null when the key is missing.
 */
package welnevo

import mu0.u_2
import com.google.gson.annotations.SerializedName as c_2

data class OverviewLineChartDataResponse(
    @c_2("data")
    val data: List<u_2>?
)
