package app.launch2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.AuthFactor
import app.network.calls.CancellableCall
import app.network.calls.RequestExecutor
import app.network.calls.ResponseConverter
import app.session2.SessionStore
import app.userstate.SetProvider
import crypto.AesGcmEncryption
import app.analytics7.AnalyticsRepository
import auth.SessionData
import auth.tokenrefresh.TokenRefreshManager
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import crypto.EncryptionFacade
import java.util.Collections
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionHelper

/** Start-up, login and user-state managers: which run at launch, on sign-in and on signing out. */
@RunWith(RobolectricTestRunner::class)
class AppLaunchCoordinatorTest {
    private val store = SessionStore(
        ApplicationProvider.getApplicationContext<Application>(),
        EncryptionFacade(AesGcmEncryption())
    )
    private val log: MutableList<String> = Collections.synchronizedList(mutableListOf())

    private val launchManager = object : CancellableCall {
        override suspend fun execute() {
            log += "launch:execute"
        }

        override fun cancel() {
            log += "launch:cancel"
        }
    }
    private val loginManager = object : RequestExecutor {
        override suspend fun execute(authFactor: AuthFactor) {
            log += "login:$authFactor"
        }
    }
    private val userStateManager = object : ResponseConverter {
        override suspend fun convert() {
            log += "userState"
        }
    }

    private fun awaitLog(expected: (List<String>) -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!expected(log.toList()) && System.currentTimeMillis() < deadline) Thread.sleep(20)
    }

    @Test
    fun managersRunAtLaunchOnSignInAndOnSigningOut() = runBlocking {
        val registry = object : SetProvider {
            override fun getEntries(): Set<Any> = linkedSetOf(launchManager, loginManager, userStateManager)
        }
        val refresh = TokenRefreshManager(store, AnalyticsRepository(), object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) =
                BaseResponse.Outcome<SessionData>(false)
        })
        AppLaunchCoordinator(SessionHelper(store, refresh), registry).start()

        // Launch managers are cancelled and then run, before anything else; the stored (signed
        // out) state reaches only the user-state manager.
        awaitLog { "launch:execute" in it && "userState" in it }
        assertEquals(listOf("launch:cancel", "launch:execute"), log.filter { it.startsWith("launch") })
        assertTrue(log.none { it.startsWith("login") })

        // Signing in, and the writes of a signed-in session, leave the user's data alone.
        store.writeUserAuthLevel(AuthFactor.SECOND_FACTOR.label)
        store.writeLoginState(SessionHelper.LOGGED_IN)
        awaitLog { "login:SECOND_FACTOR" in it }
        assertTrue(log.filter { it.startsWith("login") }.all { it == "login:SECOND_FACTOR" })
        store.writeTokenExpiry(1L)

        // Signing out reaches the user-state managers again, once.
        store.writeLoginState(SessionHelper.LOGGED_OUT)
        awaitLog { it.count { e -> e == "userState" } > 1 }
        Thread.sleep(200)
        assertEquals(2, log.count { it == "userState" })
    }
}
