/*
 * Outcome of a PPI token request: success carries the token, failure an optional error response.
 */
package com.valdano.veldevia.login.ppi.token

import com.valdano.veldevia.core.network.response.ErrorResponse

sealed class PPITokenResult {
    class Success(val token: String) : PPITokenResult()
    class Failure(private val response: ErrorResponse? = null) : PPITokenResult()
}
