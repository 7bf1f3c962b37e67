/*
 * Base class for Gson-serialized deeplink payloads that store the type's API name.
 */
package deeplink2

import deeplink.DeeplinkType
import com.google.gson.annotations.SerializedName

abstract class DeeplinkData(deeplinkType: DeeplinkType) {

    @SerializedName("deeplinkType")
    private val deeplinkTypeName = deeplinkType.apiName

    /**
     * Resolved again from the stored name on each read.
     */
    val deeplinkType get() = DeeplinkType.fromName(deeplinkTypeName)
}
