package com.valdano.veldevia.login.ppi.token

import analytics.screen.LoginAnalytics
import app.session2.SessionStore
import app.thread.TaskExecutor
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import api.model.PpiTokenResponseDto
import app.response3.ApiResponse
import com.google.gson.reflect.TypeToken
import com.valdano.veldevia.core.network.response.ErrorResponse
import ppi.PpiRepository
import server.time.ServerTimeProvider
import session.SessionHelper

/**
 * PPITokenProvider takes care of issuing PPI tokens
 *
 * @property ppiRepository #PpiRepository instance
 * @property coreConfig #SessionStore instance; stores the fetched token, its expiry and the refresh token
 * */
class PPITokenProvider(
    private val ppiRepository: PpiRepository,
    private val userSession: SessionHelper,
    private val serverTime: ServerTimeProvider,
    private val coreConfig: SessionStore,
    private val logger: LoginAnalytics,
) {
    /**
     * Null or cancelled starts a new request; a completed job, success or failure, is handed back
     * again on later calls.
     */
    private var tokenJob: Deferred<PPITokenResult>? = null

    /*
     * We cache the result regardless of the outcome,
     * so two simultaneous calls will never execute the repository
     * call twice.
     * */
    fun getTokenAsync(
        forceRefresh: Boolean = false,
    ): Deferred<PPITokenResult> =
        if (tokenJob?.isCancelled != false) {
            // forceRefresh only takes effect when a new job starts here; a live job is returned as
            // is.
            TaskExecutor.ioScope.async {
                resolveToken(forceRefresh)
            }
        } else {
            tokenJob!!
        }.also { tokenJob = it }

    private suspend fun resolveToken(forceRefresh: Boolean): PPITokenResult {
        val userId = userSession.getUserId()
        // check coreConfig if we have data & refValidity hasn't expired
        // if yes, then return else generate new
        val refreshToken = coreConfig.readPpiRefreshToken()
        val accessToken = userSession.getAccessToken()

        // Any missing credential clears the session and yields a Failure without an error
        // response.
        if (refreshToken == null || userId == null || accessToken == null) {
            logger.trackPpiTokenRefTriggerFailed(
                userId, refreshToken, accessToken
            )
            userSession.clearSession()
            return PPITokenResult.Failure()
        }

        // forceRefresh skips the validity check against server time and always goes to the
        // repository.
        if (!forceRefresh) {
            // Check if token exists and is valid
            // If yes, return existing token; else fetch new one
            if (userSession.isTokenValidAt(serverTime.getServerTime())) {
                logger.trackPpiFetchedExistingToken()
                return PPITokenResult.Success(accessToken)
            }
        }
        return getTokenFromRepo(userId, refreshToken, accessToken)
    }

    /** Call this only if you're sure you want a new ref token */
    private suspend fun getTokenFromRepo(
        ppInstrumentId: String,
        accessToken: String,
        userId: String
    ): PPITokenResult {

        logger.trackPpTokenRefTriggered()

        val pPoken = ppiRepository.refreshToken(
            userId, accessToken, ppInstrumentId
        )

        val response = pPoken.parseBody<ApiResponse<PpiTokenResponseDto>>(
            TypeToken.getParameterized(ApiResponse::class.java, PpiTokenResponseDto::class.java).type
        )?.data
        // A success status without a body also counts as a failure.
        if (!pPoken.isSuccess || response == null) {

            val error = pPoken.parseBody<ErrorResponse>(ErrorResponse::class.java)

            logger.trackPpTokenRefFailed(error?.code)

            return PPITokenResult.Failure(error)
        }

        // Persisted before reporting success, so later reads see the new token, expiry and refresh
        // token.
        cacheToken(response)
        logger.trackPpTokenRefSuccess()
        return PPITokenResult.Success(response.token)
    }

    private suspend fun cacheToken(dto: PpiTokenResponseDto) {
        coreConfig.writePpiToken(dto.token)
        coreConfig.writePpiTokenExpiry(dto.expiresAt)
        coreConfig.writePpiRefreshToken(dto.refreshToken)

    }
}
