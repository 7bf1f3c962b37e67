/*
 * Account holder's personal details from the profile response, read by JSON key into nullable
 * strings.
 */
package app.profile

import com.google.gson.annotations.SerializedName

/**
 * name and profileImageId are var, so code can change them after parsing; profileImageId is
 * transient, so Gson never reads or writes it and only code can set it.
 */
data class PersonalDetailsDto(
    @SerializedName("correspondenceAddress")
    val correspondenceAddress: String?,

    @SerializedName("dateOfBirth")
    val dateOfBirth: String?,

    @SerializedName("emailAddress")
    val emailAddress: String?,

    @SerializedName("gender")
    val gender: String?,

    @SerializedName("maritalStatus")
    val maritalStatus: String?,

    @SerializedName("mobileNumber")
    val mobileNumber: String?,

    @SerializedName("name")
    var name: String?,

    @SerializedName("pan")
    val pan: String?,

    @Transient
    var profileImageId: String?
)
