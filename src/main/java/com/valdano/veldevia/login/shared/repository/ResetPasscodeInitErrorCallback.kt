/*
 * Resumes a suspended caller with a failed Outcome that carries the given error and no data. The
 * result must be null or an ErrorResponse; any other value throws ClassCastException before the
 * continuation resumes.
 */
package com.valdano.veldevia.login.shared.repository

import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import kotlin.coroutines.Continuation

class ResetPasscodeInitErrorCallback(
    private val continuation: Continuation<Any?>
) {
    suspend operator fun invoke(result: Any?) {
        continuation.resumeWith(
            Result.success(
                BaseResponse.Outcome(
                    false, null, result as ErrorResponse?
                )
            )
        )
    }
}
