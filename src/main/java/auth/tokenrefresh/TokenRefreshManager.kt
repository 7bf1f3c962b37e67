/*
 * Refreshes the session token on demand and shares the outcome through a replaying flow. Reading
 * results starts a refresh unless one is in flight, then hands back the flow. The refresh runs on
 * the heavy task scope: it reads the stored tokens, calls the repository, stores the new tokens on
 * success and logs analytics events along the way.
 */
package auth.tokenrefresh

import app.analytics7.AnalyticsRepository
import app.auth.AuthFactor
import app.session2.SessionStore
import app.thread.TaskExecutor
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class TokenRefreshManager(
    private val coreConfig: SessionStore,
    private val analyticsLogger: AnalyticsRepository,
    private val tokenRefreshRepository: TokenRefreshRepository
) {

    /**
     * True from launch until just before the result is emitted, so concurrent reads start only one
     * refresh.
     */
    private val refreshing = AtomicBoolean(false)

    /**
     * Replays the last refresh's result, cleared when a new refresh starts, so a collector that
     * subscribes after a fast refresh has already ended still gets its result.
     */
    private val resultFlow = MutableSharedFlow<TokenRefreshResult>(replay = 1)

    private fun refreshIfStale() {
        // Marks a refresh in flight so a read while this one runs launches no other.
        if (refreshing.compareAndSet(false, true)) {
            // Drops the previous result so a new collector waits for this refresh instead of
            // getting a stale one.
            resultFlow.resetReplayCache()
            launchRefresh()
        }
    }

    private fun launchRefresh() = TaskExecutor.heavyTaskScope.launch {
        val token = coreConfig.readToken()
        val refreshToken = coreConfig.readRefreshToken()
        val result = fetchRefreshedToken(token, refreshToken)

        // Cleared before emitting, so a read made while emit is suspended can already start the
        // next refresh.
        refreshing.set(false)
        resultFlow.emit(result)
    }

    private suspend fun fetchRefreshedToken(
        token: String?,
        refreshToken: String?
    ): TokenRefreshResult {

        // Without both stored tokens no request is sent, and the failure carries no error
        // response.
        if (token == null || refreshToken == null) {
            logEvent("tokenRefFailed")
            return TokenRefreshResult.Failure(null)
        }
        logEvent("tokenRefTriggered")

        val response = tokenRefreshRepository.refreshToken(
            token = token,
            refreshToken = refreshToken
        )

        // The return inside apply exits with Success when data is non-null, so the failure path
        // below runs only for null data.
        response.data
            ?.apply {
                // Falls back to FIRST_FACTOR when the hurdle metadata or its level is null.
                val userAuthLevel = hurdleInstanceMeta?.authLevel ?: AuthFactor.FIRST_FACTOR
                storeToken(
                    token = tokenResponse.token,
                    expiryAt = tokenResponse.expiry,
                    refreshToken = tokenResponse.refreshToken,
                    authLevel = userAuthLevel
                )
                logEvent("tokenRefSuccess")
                return TokenRefreshResult.Success(
                    authLevel = userAuthLevel,
                    token = userMeta,
                    sessionInfo = hurdleInstanceMeta
                )
            }

        logEvent("tokenRefFailed")
        return TokenRefreshResult.Failure(response.error)
    }

    private suspend fun logEvent(name: String) {
        analyticsLogger.trackEvent(TAG_NETWORK, name, null, false)
    }

    private suspend fun storeToken(
        token: String,
        expiryAt: Long,
        refreshToken: String,
        authLevel: AuthFactor
    ) {
        coreConfig.writeToken(token)
        coreConfig.writeRefreshToken(refreshToken)
        coreConfig.writeTokenExpiry(expiryAt)
        coreConfig.writeUserAuthLevel(authLevel.label)
    }

    val results: Flow<TokenRefreshResult>
        get() {
            // Reading this property can launch a refresh, so each read has a side effect.
            refreshIfStale()
            return resultFlow
        }

    companion object {
        private const val TAG_NETWORK = "NETWORK"
    }
}
