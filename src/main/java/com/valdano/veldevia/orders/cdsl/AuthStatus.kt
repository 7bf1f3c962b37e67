package com.valdano.veldevia.orders.cdsl

import app.redirect.RedirectionResponse

/**
 * States of the authorization request and of the depository page's result. Failure's message may be null; the screen then shows a
 * default error.
 */
sealed class AuthStatus {
    data class Success(val authorizeScripsResponse: RedirectionResponse) : AuthStatus()
    data class Failure(val message: String?) : AuthStatus()
    /** The depository page's verdict (CDSLWebViewClient): authorised, or failed with its code. */
    data class Authorised(val message: String) : AuthStatus()
    data class Failed(val message: String, val errorCode: String) : AuthStatus()
    object Loading : AuthStatus()
    object Idle : AuthStatus()
}
