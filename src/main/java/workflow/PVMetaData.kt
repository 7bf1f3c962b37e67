/*
 * Serializable workflow metadata whose fields map to identically named JSON keys through Gson;
 * showSummaryView defaults to false and componentKitVersion to 43 when the constructor omits them.
 */
package workflow

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PVMetaData (
    @SerializedName("workflowId") val workflowId: String,
    @SerializedName("userId") val userId: String,
    @SerializedName("workflowIntent") val workflowIntent: String,
    @SerializedName("workflowType") val workflowType: String,
    @SerializedName("showSummaryView") val showSummaryView: Boolean = false,
    @SerializedName("componentKitVersion") val componentKitVersion: Int = 43
) : Serializable
