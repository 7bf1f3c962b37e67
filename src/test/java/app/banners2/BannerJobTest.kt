package app.banners2

import android.Manifest
import android.app.Application
import android.os.Looper
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStore
import androidx.test.core.app.ApplicationProvider
import app.analytics7.AnalyticsRepository
import app.crashlytics.CrashReporter
import app.session2.SessionStore
import auth.SessionData
import auth.tokenrefresh.TokenRefreshManager
import banner.config.BannerMapper
import banner.config.BannersConfig
import banner.types.BannerSlot
import com.valdano.veldevia.banners.dataresolver.ConfigDataResolver
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import deeplink.DeeplinkManager
import java.time.Duration
import kotlinx.coroutines.runBlocking
import network.adapters.GsonProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permissions.PermissionCodeMapper
import promo.BannerVisibilityChecker
import promo.DeeplinkRouter
import session.SessionHelper
import ui.testing.composeRuleChain
import zentebex.ZenteBex

/**
 * A banner slot shows the banners its config lists for it that can be shown (a title, a
 * subtitle and a known kind; a permissions banner only while a permission is missing), asks for the
 * missing permissions when such a banner is tapped, and drops a banner that failed to show.
 */
@RunWith(RobolectricTestRunner::class)
class BannerJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val rules = composeRuleChain()
    private val compose = rules.first

    @get:Rule
    val chain = rules.second

    @Test
    fun slotShowsItsDisplayableBannersAndAsksForMissingPermissions() {
        val config = BannersConfig(context)
        runBlocking {
            config.saveBanners(
                """{"MARKET_CAROUSEL": [
                  {"bannerType": "GENERIC", "id": "g1", "title": "Open an account", "subtitle": "In minutes"},
                  {"bannerType": "GENERIC", "id": "g2", "title": "No subtitle"},
                  {"bannerType": "PERMISSIONS", "id": "p1", "title": "Never miss a result", "subtitle": "Allow the calendar",
                   "permissions": [{"permissionType": "CALENDAR"}]},
                  {"bannerType": "PROMO", "id": "u1", "title": "Unknown kind", "subtitle": "Dropped"}],
                 "MF_BANNER": [{"bannerType": "GENERIC", "id": "m1", "title": "Funds", "subtitle": "Another slot"}]}"""
            )
        }
        val store = SessionStore(context, EncryptionFacade(AesGcmEncryption()))
        val session = SessionHelper(store, TokenRefreshManager(store, AnalyticsRepository(), object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome<SessionData>(false)
        }))
        val codes = PermissionCodeMapper()
        val viewModels = ViewModelStore()
        val viewModel = BannerViewModel(
            BannerSlot.MARKET_CAROUSEL, CrashReporter(),
            ConfigDataResolver(GsonProvider.getGson(), config, BannerMapper()),
            BannerVisibilityChecker(codes, context), DeeplinkRouter(DeeplinkManager(session), context), codes,
        ).also { viewModels.put("banners", it) }
        val banners = viewModel.uiState.value.banners
        val end = System.currentTimeMillis() + 10_000
        while (banners.value.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf("g1", "p1"), banners.value.map { it.id })

        viewModel.onBannerClick("p1")
        assertEquals(listOf(Manifest.permission.WRITE_CALENDAR), viewModel.uiState.value.permissionCodes.value)

        viewModel.dismissBanner("g1", IllegalStateException("image failed to load"))
        assertEquals(listOf("p1"), banners.value.map { it.id })

        // The banners are Compose state: once a Compose test has started Compose's snapshot
        // manager, a write posts its apply step (and a frame callback) on the main looper. Run them
        // (and stop the view model's config collector) before the looper is reset, else Compose's
        // main dispatcher never runs again and every later Compose test never idles.
        viewModels.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun carouselFollowsItsListWhenABannerIsDropped() {
        val ids = mutableStateOf(listOf("g1", "g2", "p1"))
        compose.setContent {
            ZenteBex(list = ids.value, pageSize = PageSize.Fixed(40.dp)) { modifier, id -> BasicText(id, modifier) }
        }
        compose.waitUntil(5_000) { compose.onAllNodesWithText("p1").fetchSemanticsNodes().isNotEmpty() }
        ids.value = listOf("g1", "g2")
        compose.waitForIdle()
        assertFalse(compose.onAllNodesWithText("p1").fetchSemanticsNodes().isNotEmpty())
    }
}
