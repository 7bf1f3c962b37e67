package welnevo

import com.google.gson.annotations.SerializedName as c_2

/**
 * Extends Advance; data is nullable even though boltId inside it is required.
 */
data class WelneVoBasicInfoResponse(
    @c_2("data")
    val data: WelneVoBasicInfoModel?
): WelneVoResponse()
