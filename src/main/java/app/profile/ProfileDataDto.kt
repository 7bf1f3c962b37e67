/*
 * Payload under ProfileDto.data: the demat accounts list and the personal details block, either of
 * which may be null.
 */
package app.profile

import com.google.gson.annotations.SerializedName

data class ProfileDataDto(
    @SerializedName("dematAccountDetails")
    val dematAccountDetails: List<DematAccountDetailsDto>?,

    @SerializedName("personalDetails")
    val personalDetails: PersonalDetailsDto?
)
