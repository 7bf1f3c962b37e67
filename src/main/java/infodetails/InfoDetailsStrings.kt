package infodetails

/**
 * String resources of the shared info and error texts (R.string ids).
 */
object InfoDetailsStrings {
    val genericErrorMessage = R.string.something_went_wrong
    val unauthorized2faMessage = R.string.unauthorized_2fa_message
    val resetPreferenceSuccess = R.string.chart_reset_preference_success
    val resetPreferenceFailure = R.string.chart_reset_preference_failure
    val savePreferenceFailure = R.string.chart_save_preference_failure
    val requestNotCompleted = R.string.chart_request_not_completed
}
