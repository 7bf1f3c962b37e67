package session

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthFactor
import app.session2.SessionStore
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import kotlinx.coroutines.runBlocking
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
    private val helper = SessionHelper(store)

    @Test
    fun signInFactorsExpiryAndSignOut() = runBlocking {
        assertFalse(helper.isSessionValid())
        assertTrue(helper.isFactorPending(AuthFactor.FIRST_FACTOR))

        store.writeToken("session-token")
        store.writePpiToken("access-token")
        store.writePpiTokenExpiry(2_000L)
        store.writeUserAuthLevel(AuthFactor.FIRST_FACTOR.label)
        store.writeLoginState(SessionHelper.LOGGED_IN)

        assertTrue(helper.isSessionValid())
        assertEquals("session-token", helper.fetchSessionId())
        assertFalse(helper.isFactorPending(AuthFactor.FIRST_FACTOR))
        assertTrue(helper.isFactorPending(AuthFactor.SECOND_FACTOR))
        assertTrue(helper.isTokenValidAt(1_999L))
        assertFalse(helper.isTokenValidAt(2_000L))

        helper.clearSession()
        assertFalse(helper.isSessionValid())
        assertNull(helper.getAccessToken())
        assertEquals("", helper.fetchSessionId())
        assertEquals(AuthFactor.UNKNOWN, helper.getAuthFactor())
    }
}
