package com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository

import auth.SessionData
import com.valdano.veldevia.core.network.response.BaseResponse

interface TokenRefreshRepository {
    /**
     * Trades the stored session token and its refresh token for a new session.
     */
    suspend fun refreshToken(token: String?, refreshToken: String?): BaseResponse.Outcome<SessionData>
}
