/*
 * Builds the profile domain object from its dto by delegating to each nested type's constructor.
 */
package app.profile4

import app.profile.ProfileDataDto

data class ProfileData(
    val dematAccountDetails: List<DematAccountDetails>?,
    val personalDetails: PersonalDetails?
) {
    constructor(data: ProfileDataDto?) : this(
        dematAccountDetails = data?.dematAccountDetails?.map { DematAccountDetails(it) },
        personalDetails = PersonalDetails(data?.personalDetails)
    )
}
