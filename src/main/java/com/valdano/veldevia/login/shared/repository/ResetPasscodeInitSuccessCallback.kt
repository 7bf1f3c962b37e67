/*
 * Resumes a suspended caller with a successful Outcome that wraps the given result unchanged;
 * because the continuation accepts Any?, no type check is made here.
 */
package com.valdano.veldevia.login.shared.repository

import com.valdano.veldevia.core.network.response.BaseResponse
import kotlin.coroutines.Continuation

class ResetPasscodeInitSuccessCallback(
    private val continuation: Continuation<Any?>
) {

    suspend operator fun invoke(result: Any?) {
        continuation.resumeWith(
            Result.success(
                BaseResponse.Outcome(
                    true, result
                )
            )
        )
    }
}
