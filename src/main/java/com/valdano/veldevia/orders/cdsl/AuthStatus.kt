package com.valdano.veldevia.orders.cdsl

import app.redirect.RedirectionResponse

/**
 * States of the authorization request. Failure's message may be null; the screen then shows a
 * default error.
 */
sealed class AuthStatus {
    data class Success(val authorizeScripsResponse: RedirectionResponse) : AuthStatus()
    data class Failure(val message: String?) : AuthStatus()
    object Loading : AuthStatus()
    object Idle : AuthStatus()
}
