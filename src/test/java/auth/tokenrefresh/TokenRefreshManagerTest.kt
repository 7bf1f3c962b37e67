package auth.tokenrefresh

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.analytics7.AnalyticsRepository
import app.auth.AuthFactor
import app.hurdle4.InstanceResponse
import app.session2.SessionStore
import auth.SessionData
import auth3.AuthToken
import auth3.HurdleInstance
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.response.ErrorResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Token refresh: what is sent, what is stored, and which result the splash and login see. */
@RunWith(RobolectricTestRunner::class)
class TokenRefreshManagerTest {
    private val store = SessionStore(
        ApplicationProvider.getApplicationContext<Application>(),
        EncryptionFacade(AesGcmEncryption())
    )
    private val sent = mutableListOf<Pair<String?, String?>>()
    private var reply: BaseResponse.Outcome<SessionData> = BaseResponse.Outcome(false)
    private val manager = TokenRefreshManager(store, AnalyticsRepository(), object : TokenRefreshRepository {
        override suspend fun refreshToken(token: String?, refreshToken: String?): BaseResponse.Outcome<SessionData> {
            sent += token to refreshToken
            return reply
        }
    })

    private fun refresh(): TokenRefreshResult = runBlocking { withTimeout(10_000) { manager.results.first() } }

    @Test
    fun withoutStoredTokensNothingIsSentAndTheRefreshFails() {
        val result = refresh()
        assertTrue(result is TokenRefreshResult.Failure)
        assertNull((result as TokenRefreshResult.Failure).response)
        assertTrue(sent.isEmpty())
    }

    @Test
    fun aRefreshedSessionIsStoredWithItsAuthLevel() = runBlocking {
        store.writeToken("old-token")
        store.writeRefreshToken("old-refresh")
        reply = BaseResponse.Outcome(true, SessionData(AuthToken("new-token", 42L, "new-refresh"), null, null))

        val plain = refresh() as TokenRefreshResult.Success
        assertEquals(listOf<Pair<String?, String?>>("old-token" to "old-refresh"), sent)
        assertNull(plain.sessionInfo)
        assertEquals("new-token", store.readToken())
        assertEquals("new-refresh", store.readRefreshToken())
        assertEquals(42L, store.getValue(SessionStore.SessionKeys.tokenExpiryKey))
        // Without hurdle metadata the session counts as first factor.
        assertEquals(AuthFactor.FIRST_FACTOR.label, store.readUserAuthLevel())

        val pending = HurdleInstance(AuthFactor.SECOND_FACTOR, "i-1", InstanceResponse("i-1", errorCode = null, url = null))
        reply = BaseResponse.Outcome(true, SessionData(AuthToken("second-token", 43L, "second-refresh"), null, pending))
        val withHurdle = refresh() as TokenRefreshResult.Success
        assertSame(pending, withHurdle.sessionInfo)
        assertEquals(AuthFactor.SECOND_FACTOR.label, store.readUserAuthLevel())
    }

    @Test
    fun aRejectedRefreshKeepsTheStoredTokensAndCarriesTheError() = runBlocking {
        store.writeToken("old-token")
        store.writeRefreshToken("old-refresh")
        val error = ErrorResponse("REFRESH_TOKEN_INVALID", "Sign in again")
        reply = BaseResponse.Outcome(false, null, error)

        val result = refresh() as TokenRefreshResult.Failure
        assertSame(error, result.response)
        assertEquals("old-token", store.readToken())
        assertEquals("old-refresh", store.readRefreshToken())
    }

    @Test
    fun aCallerThatSubscribesAfterTheRefreshEndedStillGetsItsResult() = runBlocking {
        store.writeToken("old-token")
        store.writeRefreshToken("old-refresh")
        reply = BaseResponse.Outcome(true, SessionData(AuthToken("new-token", 42L, "new-refresh"), null, null))
        val results = manager.results
        withTimeout(10_000) { while (store.readRefreshToken() != "new-refresh") kotlinx.coroutines.delay(10) }
        kotlinx.coroutines.delay(200)
        assertTrue(withTimeout(10_000) { results.first() } is TokenRefreshResult.Success)
        // The next read starts a new refresh and does not see the old result.
        reply = BaseResponse.Outcome(false)
        assertTrue(refresh() is TokenRefreshResult.Failure)
    }
}
