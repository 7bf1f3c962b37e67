package app.announcement2

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import announcement.AndroidVersion
import announcement.AnnouncementConfigModel
import announcement.AnnouncementTargeting
import announcement.Duration
import announcement.Meta
import app.analytics7.AnalyticsRepository
import app.announcement.AnnouncementConfigRepository
import app.session2.SessionStore
import auth.SessionData
import auth.tokenrefresh.TokenRefreshManager
import com.google.gson.Gson
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.time.ServerTimeSource
import session.SessionHelper

/** Which announcements the evaluator shows: type, time window, app-version targeting and frequency cap. */
@RunWith(RobolectricTestRunner::class)
class AnnouncementRulesTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val repository = AnnouncementConfigRepository(context, Gson())
    private val store = SessionStore(context, EncryptionFacade(AesGcmEncryption()))
    private val session = SessionHelper(
        store,
        TokenRefreshManager(store, AnalyticsRepository(), object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) =
                BaseResponse.Outcome<SessionData>(false)
        })
    )
    private var now = 5_000L
    private val clock = object : ServerTimeSource {
        override suspend fun getServerTime() = now
    }

    private var serial = 0

    /** Each model gets its own id, so that saving it is always a change the evaluator sees. */
    private fun model(
        type: String = "POPUP_IMAGE",
        maxCount: Int = 100,
        interval: Long? = null,
        duration: Duration? = Duration(1_000L, 10_000L),
        version: AndroidVersion? = AndroidVersion(listOf(13), min = 10, max = 20),
    ) = AnnouncementConfigModel("a${serial++}", type, null, true, Meta(maxCount, interval, duration, AnnouncementTargeting(version)))

    private fun evaluator(appVersion: Int = 15) =
        AnnouncementEvaluator(repository, clock, session).also { it.start(appVersion, CoroutineScope(Dispatchers.IO)) }

    /** Saves the model and reports whether the evaluator made it visible within [wait] ms. */
    private fun AnnouncementEvaluator.shows(config: AnnouncementConfigModel, wait: Long = 20_000): Boolean = runBlocking {
        hide()
        repository.saveConfigModel(config)
        becomesVisible(wait)
    }

    // Generous for a show under a loaded CI machine (each DataStore write syncs to disk); a hidden one costs the full wait, so those use [hides].
    private suspend fun AnnouncementEvaluator.becomesVisible(wait: Long = 20_000): Boolean =
        withTimeoutOrNull(wait) {
            while (!visibleState.value) delay(20)
            true
        } ?: false

    /**
     * A new evaluator's first model is saved before it starts: DataStore (1.1) can leave a collection
     * whose first read overlaps a write on the value before that write until the next one.
     */
    private fun startedOn(config: AnnouncementConfigModel, appVersion: Int = 15) = runBlocking {
        repository.saveConfigModel(config)
        evaluator(appVersion)
    }

    private fun AnnouncementEvaluator.hides(config: AnnouncementConfigModel) = !shows(config, 3_000)

    @Test
    fun typeWindowAndTargetingDecide() = runBlocking {
        store.writeUserAuthLevel(app.auth.AuthFactor.SECOND_FACTOR.label)
        store.writeLoginState(SessionHelper.LOGGED_IN)
        val app15 = evaluator()
        assertTrue(app15.hides(model(type = "BANNER")))
        assertTrue(app15.hides(model(duration = Duration(6_000L, 9_000L))))
        assertTrue(app15.hides(model(duration = Duration(1_000L, 5_000L))))
        assertTrue(app15.hides(model(version = null)))
        assertTrue(evaluator(13).hides(model()))
        assertTrue(evaluator(21).hides(model()))
        assertTrue(startedOn(model(), appVersion = 20).becomesVisible())
    }

    @Test
    fun frequencyCapCountsShowsAndSpacesThem() = runBlocking {
        store.writeUserAuthLevel(app.auth.AuthFactor.SECOND_FACTOR.label)
        store.writeLoginState(SessionHelper.LOGGED_IN)
        val evaluator = startedOn(model(maxCount = 2, interval = 1_000L))
        assertTrue(evaluator.becomesVisible())
        assertEquals(1, repository.getCount())
        assertEquals(5_000L, repository.getLastShownTime())
        // Too soon after the last show.
        now = 5_500L
        assertTrue(evaluator.hides(model(maxCount = 2, interval = 1_000L)))
        now = 6_000L
        assertTrue(evaluator.shows(model(maxCount = 2, interval = 1_000L)))
        // maxCount reached.
        now = 9_000L
        assertTrue(evaluator.hides(model(maxCount = 2, interval = 1_000L)))
    }
}
