package session

import app.auth.AuthFactor
import app.config.ApplicationStatus
import app.session2.SessionStore
import app.thread.TaskExecutor
import auth.tokenrefresh.TokenRefreshManager
import auth.tokenrefresh.TokenRefreshResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The signed-in user's session as the rest of the app sees it: login state, user id, tokens and
 * auth level, all read from the session's preference store. Signed in means a login state of 1
 * with the second factor passed; anyone else is a guest.
 */
class SessionHelper(
    private val sessionStore: SessionStore,
    private val tokenRefreshManager: TokenRefreshManager,
) {

    /** Emits the stored login state now and on every change; 0 until a state is written. */
    fun loginStateFlow(): Flow<Int> = sessionStore.loginStateFlow()

    fun sessionState(): Flow<Int> = loginStateFlow()

    fun userSessionFlow(): Flow<Int> = loginStateFlow()

    fun observeLoginState(): Flow<Int> = loginStateFlow()

    fun observeSessionCount(): Flow<Int> = loginStateFlow()

    /**
     * Runs [block] each time the user is signed out (the user-state managers clear the user's
     * data), the stored state first; other writes to the session store don't repeat it.
     */
    suspend fun collectUserStates(block: suspend () -> Unit) {
        loginStateFlow().distinctUntilChanged().filter { it == LOGGED_OUT }.collect { block() }
    }

    suspend fun isSessionValid(): Boolean =
        loginStateFlow().first() == LOGGED_IN && getAuthFactor() == AuthFactor.SECOND_FACTOR

    /** Whether a signed-in session exists (the deep-link resolver asks before it resolves). */
    suspend fun getSession(): Boolean = isSessionValid()

    suspend fun isLoggedIn(): Boolean = isSessionValid()

    suspend fun isSignedIn(): Boolean = isSessionValid()

    suspend fun isUserLoggedIn(): Boolean = isSessionValid()

    suspend fun hasValidSession(): Boolean = isSessionValid()

    suspend fun checkSession(): Boolean = isSessionValid()

    suspend fun isSessionActive(): Boolean = isSessionValid()

    /** Whether background syncs (calendars) should run: only for a signed-in user. */
    suspend fun shouldSync(): Boolean = isSessionValid()

    /**
     * Whether links may open (the deep-link handler asks): anyone signed in, at either factor, as
     * an account still opening has no PIN and opens its links (the e-mail's) on its first factor.
     * They still wait for the dashboard.
     */
    suspend fun awaitSession(): Boolean = loginStateFlow().first() == LOGGED_IN

    suspend fun isGuest(): Boolean = !isSessionValid()

    suspend fun getUserId(): String? = sessionStore.readHashedUserId()

    suspend fun fetchUserId(): String? = getUserId()

    suspend fun currentUserId(): String? = getUserId()

    suspend fun hasUserId(): Boolean = !getUserId().isNullOrEmpty()

    /** Names the signed-in user for reports; null when nobody is signed in. */
    suspend fun getSessionDetails(): String? = getUserId()

    suspend fun getSessionToken(): String? = sessionStore.readToken()

    /** The session token, or "" when there is none. */
    suspend fun fetchSessionId(): String = getSessionToken() ?: ""

    suspend fun getAccessToken(): String? = sessionStore.readPpiToken()

    /** True while the stored access token expires after [serverTime] (epoch millis). */
    suspend fun isTokenValidAt(serverTime: Long): Boolean =
        getAccessToken() != null && sessionStore.readPpiTokenExpiry() > serverTime

    suspend fun isPpiTokenValid(serverTime: Long): Boolean = isTokenValidAt(serverTime)

    suspend fun getAuthFactor(): AuthFactor = AuthFactor.fromLabel(sessionStore.readUserAuthLevel())

    /**
     * True while the user has not yet passed [factor]: the first factor is pending until any
     * level is stored, the second until the second factor is.
     */
    suspend fun isFactorPending(factor: AuthFactor): Boolean = when (getAuthFactor()) {
        AuthFactor.SECOND_FACTOR -> false
        AuthFactor.FIRST_FACTOR -> factor == AuthFactor.SECOND_FACTOR
        AuthFactor.UNKNOWN -> true
    }

    suspend fun isBiometricEnabled(): Boolean = sessionStore.readBiometricToken() != null

    suspend fun getApplicationStatus(): ApplicationStatus = sessionStore.readUserKycStatus()

    private var lastReadStatus: ApplicationStatus? = null

    private val statusMutex = Mutex()

    /** At app start: takes the stored KYC status as the one [isStatusChanged] compares against. */
    fun init() {
        TaskExecutor.ioScope.launch {
            statusMutex.withLock { if (lastReadStatus == null) lastReadStatus = getApplicationStatus() }
        }
    }

    /** Whether the KYC status differs from the one this call saw last time (false on the first call). */
    suspend fun isStatusChanged(): Boolean = statusMutex.withLock {
        val status = getApplicationStatus()
        val changed = lastReadStatus != null && lastReadStatus != status
        lastReadStatus = status
        changed
    }

    suspend fun fetchApplicationStatus(): ApplicationStatus = getApplicationStatus()

    suspend fun getKycStatus(): ApplicationStatus = getApplicationStatus()

    /** Calls [block] each time the stored token is marked expired; never returns by itself. */
    suspend fun whenTokenExpired(block: suspend () -> Unit) {
        sessionStore.tokenExpiredFlow().distinctUntilChanged().filter { it }.collect { block() }
    }

    /**
     * Calls [block] once each time the signed-in user is swapped for another (the stored swap flag
     * is taken back first, so other writes to the session store don't repeat it); never returns by
     * itself.
     */
    suspend fun onSessionSwapped(block: suspend () -> Unit) {
        sessionStore.userSwappedFlow().filter { it }.collect {
            sessionStore.writeUserSwapped(false)
            block()
        }
    }

    /**
     * The session token for a platform request: the stored one while its stored expiry is ahead,
     * else a token refreshed with the stored refresh token; null when the refresh fails.
     */
    suspend fun refreshPlatformSession(): String? {
        val token = sessionStore.readToken()
        if (token != null && sessionStore.getOrDefault(SessionStore.SessionKeys.tokenExpiryKey, 0L) > System.currentTimeMillis()) {
            return token
        }
        return if (refreshKeepingLevel() is TokenRefreshResult.Success) sessionStore.readToken() else null
    }

    /** Starts a token refresh unless one is running; with [awaitResult] waits until it ends. */
    suspend fun refreshSession(awaitResult: Boolean) {
        if (awaitResult) refreshKeepingLevel() else TaskExecutor.ioScope.launch { refreshKeepingLevel() }
    }

    /**
     * A refresh renews the tokens of the session the user already has: the auth level stored
     * before it stays (the refresh stores first factor when its answer names no hurdle).
     */
    private suspend fun refreshKeepingLevel(): TokenRefreshResult {
        val level = sessionStore.readUserAuthLevel()
        val result = tokenRefreshManager.results.first()
        if (result is TokenRefreshResult.Success && level != null) sessionStore.writeUserAuthLevel(level)
        return result
    }

    /** Signs the user out: drops every token and auth level and stores the logged-out state. */
    suspend fun clearSession() {
        with(SessionStore.SessionKeys) {
            listOf(tokenKey, ppiTokenKey, refreshTokenKey, ppiRefreshTokenKey, userAuthLevelKey)
                .forEach { sessionStore.remove(it) }
            sessionStore.remove(tokenExpiryKey)
            sessionStore.remove(ppiTokenExpiryKey)
        }
        sessionStore.writeLoginState(LOGGED_OUT)
    }

    companion object {
        const val LOGGED_OUT = 0
        const val LOGGED_IN = 1
    }
}
