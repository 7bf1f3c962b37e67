/*
 * Serializable metadata whose fields carry fixed Gson names. Tenant, intent and token are
 * required, buildType defaults to "production", and resourceDetail nests an optional
 * CaptureMediaResourceDetail.
 */
package app.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class PVGalleTraMetaData(
    @SerializedName("tenantName")
    val tenantName: String,
    @SerializedName("intent")
    val intent: String,
    @SerializedName("token")
    val token: String,
    @SerializedName("buildType")
    val buildType: String = "production",
    @SerializedName("resourceDetail")
    val resourceDetail: CaptureMediaResourceDetail? = null,
) : Serializable
