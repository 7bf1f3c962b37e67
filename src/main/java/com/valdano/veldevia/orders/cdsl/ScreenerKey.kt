package com.valdano.veldevia.orders.cdsl

/**
 * String ids of the failed-authorisation sheet (CdslGraph).
 */
object ScreenerKey {
    val authorizationFailedSubtitle = R.string.cdsl_authorization_failed_subtitle
    val authorizationFailedMessage = R.string.cdsl_authorization_failed_message
}
