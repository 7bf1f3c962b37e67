package com.valdano.veldevia.ipo.repository

import com.valdano.veldevia.core.network.response.BaseResponse
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class UserStatusErrorResume(private val continuation: Continuation<BaseResponse.Outcome>) {
    /**
     * Failure outcome leaves data null and passes payload separately.
     */
    suspend operator fun invoke(payload: Any) {
        continuation.resume(BaseResponse.Outcome(false, null, payload))
    }
}
