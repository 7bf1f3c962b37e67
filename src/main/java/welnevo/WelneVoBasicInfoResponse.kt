/*
 * Wraps WelneVoBasicInfoModel under the JSON "data" key, as a WelneVoResponse.
 */
package welnevo

import com.google.gson.annotations.SerializedName

data class WelneVoBasicInfoResponse(
    @SerializedName("data")
    val data: WelneVoBasicInfoModel?
): WelneVoResponse()
