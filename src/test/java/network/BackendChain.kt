package network

import android.content.Context
import androidx.core.util.Consumer
import app.analytics7.AnalyticsRepository
import app.auth.AuthFactor
import app.chimera.ChimeraManager
import app.analytics7.NoOpAnalyticsTracker
import app.network3.GenericRestRequestProvider
import app.network3.HttpClientConfiguration
import app.network3.RestClientManager
import app.network7.HostConfig
import app.network7.HostSettings
import app.response2.HurdleManager
import app.session2.SessionStore
import app.session4.SessionTokenManager
import auth.SessionData
import auth3.AuthToken
import auth.tokenrefresh.TokenRefreshManager
import backend.Backend
import com.google.gson.Gson
import com.valdano.chimera.united.ChimeraInitializerProvider
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import kotlinx.coroutines.runBlocking
import session.SessionHelper

/**
 * Test helper: starts the backend stand-in, points the host setting at it and joins the app's
 * request chain (REST client, hurdle manager, session token manager) with a stale session (no
 * expiry stored) that [refresh] renews. [gson] parses the replies (the app's own, where a reply needs its adapters);
 * [store] is the session store, for callers that read it too.
 */
fun startBackendChain(
    context: Context,
    refresh: TokenRefreshRepository,
    gson: Gson = Gson(),
    store: SessionStore = SessionStore(context, EncryptionFacade(AesGcmEncryption())),
): SessionHelper {
    System.setProperty(HostSettings.HOST_PROPERTY, "127.0.0.1:" + Backend.start(0))
    HostConfig.init(HostSettings(context))
    runBlocking {
        store.writeToken("stale-token")
        store.writeRefreshToken("refresh")
    }
    val sessionHelper = SessionHelper(store, TokenRefreshManager(store, AnalyticsRepository(), refresh))
    val config = HttpClientConfiguration(
        emptyMap(), emptyList(), emptyList(), emptyList(), { _, _, _ -> }, Consumer { }, 5, 5, 5
    )
    val manager = RestClientManager(
        context, NoOpAnalyticsTracker(), NetworkSessionSource(context, store, sessionHelper), gson,
        GenericRestRequestProvider(), GenericRestRequestProvider(), config
    )
    val tokenManager = SessionTokenManager(context, store, AnalyticsRepository(), sessionHelper)
    HurdleManager.getInstance().init(manager, gson, listOf(tokenManager))
    return sessionHelper
}

/**
 * As [startBackendChain], with the given account (the seeded one by default) signed in as the app
 * stores it: the backend's second-factor token with its expiry an hour ahead, the second factor
 * and the signed-in state; a refresh signs the account in again.
 */
fun startSignedInBackendChain(
    context: Context,
    phone: String = "9000000001",
    store: SessionStore = SessionStore(context, EncryptionFacade(AesGcmEncryption())),
): SessionHelper {
    val sessionHelper = startBackendChain(context, object : TokenRefreshRepository {
        override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome(
            true, SessionData(AuthToken(Backend.state().signIn(phone), System.currentTimeMillis() + 3_600_000L, "refresh"), null, null)
        )
    }, store = store)
    runBlocking {
        store.writeToken(Backend.state().signIn(phone))
        store.writeTokenExpiry(System.currentTimeMillis() + 3_600_000L)
        store.writeUserAuthLevel(AuthFactor.SECOND_FACTOR.label)
        store.writeLoginState(SessionHelper.LOGGED_IN)
    }
    return sessionHelper
}

fun stopBackendChain() {
    Backend.stop()
    System.clearProperty(HostSettings.HOST_PROPERTY)
    // The config client is built once per process over the first caller's context, session and
    // key-value table; the next test's chain needs its own.
    listOf(ChimeraManager::class.java, ChimeraInitializerProvider::class.java).forEach {
        it.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}

/** Runs the main looper, then again every 50 ms, until [done] holds or 20 s pass, for replies that come back on it. */
fun idleUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 20_000
    do {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(50)
    } while (System.currentTimeMillis() < end)
}
