/*
 * Carries the four optional string fields that PvBridge.showResult reads from screenData. Each
 * field defaults to null when absent.
 */
package pv.bridge

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ContactSupportDto(
    @SerializedName("source")
    val source: String? = null,
    @SerializedName("txnId")
    val txnId: String? = null,
    @SerializedName("txnState")
    val txnState: String? = null,
    @SerializedName("errorCode")
    val errorCode: String? = null,
) : Serializable
