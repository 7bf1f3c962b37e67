/*
 * Callable that resumes a continuation with a successful outcome wrapping the given data, with no
 * check on its type.
 */
package com.valdano.veldevia.ipo.repository

import com.valdano.veldevia.core.network.response.BaseResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class UserStatusSuccessResume(private val continuation: Continuation<BaseResponse.Outcome<Any>>) {
    suspend operator fun invoke(data: Any) {
        continuation.resume(BaseResponse.Outcome(true, data))
    }
}
