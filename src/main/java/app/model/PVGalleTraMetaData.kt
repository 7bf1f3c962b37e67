package app.model

import java.io.Serializable
import com.google.gson.annotations.SerializedName as c_2

/**
 * When not supplied, buildType falls back to "production" and resourceDetail to null.
 */
data class PVGalleTraMetaData(
    @c_2("tenantName")
    val tenantName: String,
    @c_2("intent")
    val intent: String,
    @c_2("token")
    val token: String,
    @c_2("buildType")
    val buildType: String = "production",
    @c_2("resourceDetail")
    val resourceDetail: CaptureMediaResourceDetail? = null,
) : Serializable
