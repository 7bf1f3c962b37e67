/*
 * Callable that resumes a continuation with a failed outcome. The payload must be an ErrorResponse
 * or null, or the cast throws ClassCastException.
 */
package com.valdano.veldevia.ipo.repository

import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class UserStatusErrorResume(private val continuation: Continuation<BaseResponse.Outcome<Any>>) {
    suspend operator fun invoke(payload: Any) {
        continuation.resume(BaseResponse.Outcome(false, null, payload as ErrorResponse?))
    }
}
