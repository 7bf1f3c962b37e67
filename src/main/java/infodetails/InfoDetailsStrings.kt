package infodetails

/**
 * String resources of the shared info and error texts (R.string ids).
 */
object InfoDetailsStrings {
    val genericErrorMessage = R.string.something_went_wrong
    val unauthorized2faMessage = R.string.unauthorized_2fa_message
}
