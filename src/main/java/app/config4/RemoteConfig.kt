/*
 * Carries remote configuration that Gson reads from JSON, each property bound to the key in its
 * SerializedName annotation; all properties are nullable, so missing keys leave null.
 */
package app.config4

import com.google.gson.annotations.SerializedName
import com.valdano.chimera.united.error.ChimeraErrorCodeVM

data class RemoteConfig(
    @SerializedName("viewVersion") val viewVersion: Int?,
    @SerializedName("storeDuration") val storeDuration: String?,
    @SerializedName("unitSyncBatchSize") val unitSyncBatchSize: Int?,
    @SerializedName("noOfMoths") val noOfMoths: Int?,
    @SerializedName("pollingInterval") val pollingInterval: Long?,
    @SerializedName("transactionErrorCodes") val transactionErrorCodes: Map<String, ChimeraErrorCodeVM>?
)
