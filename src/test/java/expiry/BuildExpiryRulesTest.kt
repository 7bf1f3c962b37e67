package expiry

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.model.expiry.BuildExpiryConfigModel
import buildexpiry.BuildExpiryConfig
import com.google.gson.Gson
import expiryconfig.BuildExpiryConfigData
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.time.ServerTimeSource

/** When the build-expiry intercept falls due and how often it may be shown. */
@RunWith(RobolectricTestRunner::class)
class BuildExpiryRulesTest {
    private val day = 24L * 60 * 60 * 1000
    private val config = BuildExpiryConfig(ApplicationProvider.getApplicationContext<Application>(), Gson())
    private var now = 0L
    private val clock = object : ServerTimeSource {
        override suspend fun getServerTime() = now
    }

    private fun entity(type: String, frequency: String, expiryDays: Long, periodDays: Int, maxCount: Int) =
        BuildExpiryEntity("SOFT", type, frequency, "", expiryDays, periodDays, maxCount, "", 0, 0L, 0)

    private fun save(vararg entities: BuildExpiryEntity) = runBlocking {
        config.saveConfig(BuildExpiryConfigModel(BuildExpiryConfigData(0L, entities.toList()), null))
    }

    private fun check(checker: BatchConfig = BatchConfig(config, clock)) = runBlocking { checker.evaluate() }

    @Test
    fun noConfigMeansNoIntercept() {
        now = 400 * day
        assertEquals(false to "", check())
    }

    @Test
    fun hardInterceptFromExpiryDaySoftOneBefore() {
        save(
            entity("HOME_PAGE_INTERCEPT", "EVERY_SESSION", 90, 0, 0),
            entity("HOME_PAGE_INTERCEPT_DISMISSIBLE", "EVERY_SESSION", 90, 10, 0),
        )
        now = 79 * day
        assertEquals(false to "", check())
        now = 80 * day
        assertEquals(true to "HOME_PAGE_INTERCEPT_DISMISSIBLE", check())
        now = 90 * day
        val session = BatchConfig(config, clock)
        assertEquals(true to "HOME_PAGE_INTERCEPT", check(session))
        // Once per session for EVERY_SESSION, then the next due intercept is tried.
        assertEquals(true to "HOME_PAGE_INTERCEPT_DISMISSIBLE", check(session))
        assertEquals(false to "", check(session))
    }

    @Test
    fun onceAndSpreadOverRemainingDays() {
        save(entity("HOME_PAGE_INTERCEPT_DISMISSIBLE", "ONCE", 30, 30, 5))
        now = 1 * day
        assertEquals(true to "HOME_PAGE_INTERCEPT_DISMISSIBLE", check())
        assertEquals(false to "", check())

        // 4 shows over the 2 days left: two a day.
        save(entity("HOME_PAGE_INTERCEPT", "DIVIDE_BY_REMAINING_DAYS", 30, 30, 4))
        config.let { runBlocking { it.saveState(emptyList()) } }
        now = 28 * day
        assertEquals(true to "HOME_PAGE_INTERCEPT", check())
        assertEquals(true to "HOME_PAGE_INTERCEPT", check())
        assertEquals(false to "", check())
        now = 29 * day
        assertEquals(true to "HOME_PAGE_INTERCEPT", check())
    }
}
