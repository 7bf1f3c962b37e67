/*
 * Gson model whose screenName property is serialized under the JSON key "userOnboarded".
 */
package kyc.payload

import com.google.gson.annotations.SerializedName

internal data class KycPayloadData(
        @SerializedName("userOnboarded")
        val screenName:Int
)
