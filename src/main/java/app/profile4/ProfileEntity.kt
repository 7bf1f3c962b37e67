/*
 * Pairs a possibly absent profile with a reassignable user id.
 */
package app.profile4

data class ProfileEntity(
    var userId: String,
    val profileData: ProfileData?
)
