package workflow

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * Only showSummaryView and componentKitVersion have defaults; the four identifiers must always be
 * supplied.
 */
data class PVMetaData (
    @c_2("workflowId") val workflowId: String,
    @c_2("userId") val userId: String,
    @c_2("workflowIntent") val workflowIntent: String,
    @c_2("workflowType") val workflowType: String,
    @c_2("showSummaryView") val showSummaryView: Boolean = false,
    @c_2("componentKitVersion") val componentKitVersion: Int = 43
) : Serializable
