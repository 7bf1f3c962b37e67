/*
 * Copies a nullable PersonalDetailsDto into a data class holding the user's personal fields as
 * strings.
 */
package app.profile4

import app.profile.PersonalDetailsDto

data class PersonalDetails(
    val correspondenceAddress: String?,
    val dateOfBirth: String?,
    val emailAddress: String?,
    val gender: String?,
    val maritalStatus: String?,
    val mobileNumber: String?,
    val name: String?,
    val pan: String?,
    val profileImageId: String?
) {
    /**
     * A null dto still produces an instance, with every one of the nine fields null, rather than a
     * null PersonalDetails.
     */
    constructor(data: PersonalDetailsDto?) : this(
        correspondenceAddress = data?.correspondenceAddress,
        dateOfBirth = data?.dateOfBirth,
        emailAddress = data?.emailAddress,
        gender = data?.gender,
        maritalStatus = data?.maritalStatus,
        mobileNumber = data?.mobileNumber,
        name = data?.name,
        pan = data?.pan,
        profileImageId = data?.profileImageId
    )
}
