/*
 * Models the response envelope Gson parses: a success flag, a code, a message and a PvMetaDataDto
 * payload. getData returns that payload, which is null when the data key is absent.
 */
package app.kyc.model

import com.google.gson.annotations.SerializedName

data class PvMetaDataResponseDto(
    @SerializedName("success")
    private val success: Boolean = false,
    @SerializedName("data")
    private val data: PvMetaDataDto?,
    @SerializedName("code")
    private val code: String?,
    @SerializedName("message")
    private val message: String?
) {

    fun getData(): PvMetaDataDto? {
        return data
    }

    override fun toString(): String {
        return "PVMetaDataResponseDto(success=$success, data=$data, errorCode=$code, errorMessage=$message)"
    }
}
