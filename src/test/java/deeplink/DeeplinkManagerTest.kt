package deeplink

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.analytics7.AnalyticsRepository
import app.deeplink.DeepLinks
import app.session2.SessionStore
import auth.SessionData
import auth.tokenrefresh.TokenRefreshManager
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionHelper

/** When the deeplink handler opens a link at once, defers it until sign-in, or drops it. */
@RunWith(RobolectricTestRunner::class)
class DeeplinkManagerTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val store = SessionStore(context, EncryptionFacade(AesGcmEncryption()))
    private val session = SessionHelper(
        store,
        TokenRefreshManager(store, AnalyticsRepository(), object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) =
                BaseResponse.Outcome<SessionData>(false)
        })
    )
    private val events = CopyOnWriteArrayList<String>()
    private val callback = object : DeeplinkCallback {
        override fun setPendingDeeplink(intent: Intent, internal: Boolean) {
            events.add("open ${intent.data} $internal")
        }

        override fun showLoading() {
            events.add("loading")
        }
    }

    private fun link(path: String) = Intent(Intent.ACTION_VIEW, Uri.parse("app://open/$path"))

    private fun waitFor(count: Int) {
        val end = System.currentTimeMillis() + 10_000
        while (events.size < count && System.currentTimeMillis() < end) Thread.sleep(20)
    }

    @Test
    fun internalLinkOpensOnceAndLinklessIntentIsIgnored() = runBlocking {
        val manager = DeeplinkManager(session)
        manager.addCallback(callback)
        val intent = link("market")
        manager.handleIntent(intent, true)
        manager.handleIntent(Intent(Intent.ACTION_VIEW), true)
        assertEquals(listOf("open app://open/market false"), events.toList())
        // The dispatched copy is marked, the caller's intent is not: handling it again opens again.
        manager.handleIntent(intent, true)
        assertEquals(2, events.size)
        manager.removeCallback(callback)
        manager.handleIntent(link("ipo"), true)
        assertEquals(2, events.size)
    }

    @Test
    fun outsideLinkWaitsForSignInThenOpensTheOldestOnly() = runBlocking {
        val manager = DeeplinkManager(session)
        manager.addCallback(callback)
        manager.handleIntent(link("first"), false, includeInAppMessageResult = true)
        manager.handleIntent(link("second"), false)
        assertEquals(listOf("loading", "loading"), events.toList())
        // Signed in at either factor: an account still opening has no PIN.
        store.writeUserAuthLevel(app.auth.AuthFactor.FIRST_FACTOR.label)
        store.writeLoginState(SessionHelper.LOGGED_IN)
        waitFor(3)
        Thread.sleep(200)
        assertEquals(listOf("loading", "loading", "open app://open/first true"), events.toList())
        // Signed in, a link that asks for the session result opens at once.
        manager.handleIntent(link("third"), false, includeInAppMessageResult = true)
        assertTrue(events.last(), events.last() == "open app://open/third false")
    }

    @Test
    fun theAppsLinksFromOutsideOpenTheDashboardActivity() {
        DeepLinks.deeplinkUris.forEach { uri ->
            val target = context.packageManager.resolveActivity(Intent(Intent.ACTION_VIEW, uri), 0)
            assertEquals(uri.toString(), "com.valdano.veldevia.ui.calrotor.StockDashboardActivity", target?.activityInfo?.name)
        }
    }
}
