package com.valdano.veldevia.login.shared.repository

import app.session3.SessionBundle
import com.valdano.veldevia.core.network.response.BaseResponse
import kotlin.coroutines.Continuation

// Resumes the waiting caller with a successful outcome carrying the received data.
class Login1FASuccessContinuation(
    private val continuation: Continuation<BaseResponse.Outcome<SessionBundle>>
) : suspend (SessionBundle?) -> Unit {
    override suspend fun invoke(result: SessionBundle?) {
        // A null result still resumes as success, with null data.
        continuation.resumeWith(Result.success(BaseResponse.Outcome(isSuccess = true, data = result)))
    }
}
