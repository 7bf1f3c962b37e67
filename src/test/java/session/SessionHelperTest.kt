package session

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthFactor
import app.analytics7.AnalyticsRepository
import app.session2.SessionStore
import auth.SessionData
import auth.tokenrefresh.TokenRefreshManager
import auth3.AuthToken
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The session as stored: sign-in state, auth factors, expiry and sign-out. */
@RunWith(RobolectricTestRunner::class)
class SessionHelperTest {
    private val store = SessionStore(
        ApplicationProvider.getApplicationContext<Application>(),
        EncryptionFacade(AesGcmEncryption())
    )
    private var refreshOutcome = BaseResponse.Outcome<SessionData>(false)
    private val refreshRepository = object : TokenRefreshRepository {
        override suspend fun refreshToken(token: String?, refreshToken: String?) = refreshOutcome
    }
    private val helper = SessionHelper(store, TokenRefreshManager(store, AnalyticsRepository(), refreshRepository))

    @Test
    fun signInFactorsExpiryAndSignOut() = runBlocking {
        assertFalse(helper.isSessionValid())
        assertTrue(helper.isFactorPending(AuthFactor.FIRST_FACTOR))

        store.writeToken("session-token")
        store.writePpiToken("access-token")
        store.writePpiTokenExpiry(2_000L)
        store.writeUserAuthLevel(AuthFactor.FIRST_FACTOR.label)
        store.writeLoginState(SessionHelper.LOGGED_IN)

        // Signed in means the second factor passed: a first-factor session is still a guest's.
        assertFalse(helper.isSessionValid())
        assertTrue(helper.isGuest())
        assertEquals("session-token", helper.fetchSessionId())
        assertFalse(helper.isFactorPending(AuthFactor.FIRST_FACTOR))
        assertTrue(helper.isFactorPending(AuthFactor.SECOND_FACTOR))
        store.writeUserAuthLevel(AuthFactor.SECOND_FACTOR.label)
        assertTrue(helper.isSessionValid())
        assertFalse(helper.isGuest())
        assertTrue(helper.isTokenValidAt(1_999L))
        assertFalse(helper.isTokenValidAt(2_000L))

        helper.clearSession()
        assertFalse(helper.isSessionValid())
        assertNull(helper.getAccessToken())
        assertEquals("", helper.fetchSessionId())
        assertEquals(AuthFactor.UNKNOWN, helper.getAuthFactor())
    }

    @Test
    fun aPlatformRequestRefreshesOnlyAnExpiredTokenAndKeepsTheLevel() = runBlocking {
        store.writeToken("old-token")
        store.writeRefreshToken("refresh-1")
        store.writeUserAuthLevel(AuthFactor.SECOND_FACTOR.label)
        assertNull(helper.refreshPlatformSession())
        val ahead = System.currentTimeMillis() + 60_000L
        refreshOutcome = BaseResponse.Outcome(true, SessionData(AuthToken("new-token", ahead, "refresh-2"), null, null))
        assertEquals("new-token", helper.refreshPlatformSession())
        assertEquals("refresh-2", store.readRefreshToken())
        assertEquals(AuthFactor.SECOND_FACTOR, helper.getAuthFactor())

        // While the stored expiry is ahead, the stored token is used as it is.
        refreshOutcome = BaseResponse.Outcome(true, SessionData(AuthToken("newer-token", ahead, "refresh-3"), null, null))
        assertEquals("new-token", helper.refreshPlatformSession())
        assertEquals("refresh-2", store.readRefreshToken())
    }

    @Test
    fun aSwapOfUsersIsHandledOnceNotOnEachLaterWrite() = runBlocking {
        val swaps = java.util.concurrent.atomic.AtomicInteger()
        // Written before the collector starts: DataStore 1.1.1 may lose a write made while a collector subscribes.
        store.writeUserSwapped(true)
        val collector = launch(Dispatchers.IO) { helper.onSessionSwapped { swaps.incrementAndGet() } }
        withTimeout(10_000) { while (swaps.get() == 0) delay(20) }
        store.writeUserAuthLevel(AuthFactor.SECOND_FACTOR.label)
        store.writeLoginState(SessionHelper.LOGGED_IN)
        delay(200)
        collector.cancel()
        assertEquals(1, swaps.get())
    }

    @Test
    fun anExpiredTokenIsHandledOnceNotOnEachLaterWrite() = runBlocking {
        val expiries = java.util.concurrent.atomic.AtomicInteger()
        store.writeTokenExpired(true)
        val collector = launch(Dispatchers.IO) { helper.whenTokenExpired { expiries.incrementAndGet() } }
        withTimeout(10_000) { while (expiries.get() == 0) delay(20) }
        store.writeToken("session-token")
        store.writeUserAuthLevel(AuthFactor.SECOND_FACTOR.label)
        delay(200)
        collector.cancel()
        assertEquals(1, expiries.get())
    }
}
