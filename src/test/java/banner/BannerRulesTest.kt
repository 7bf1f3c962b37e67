package banner

import android.Manifest
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import banner.config.BannerMapper
import banner.config.BannersConfig
import banner.model.Banner
import banner.types.BannerSlot
import com.google.gson.GsonBuilder
import com.valdano.veldevia.banners.dataresolver.ConfigDataResolver
import com.valdano.veldevia.core.network.adapter.banners.BannerAdapter
import com.valdano.veldevia.core.network.adapter.banners.DeeplinkDataAdapter
import deeplink2.DeeplinkData
import deeplink2.InternalDeeplink
import banner.model.GenericBanner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permissions.PermissionCodeMapper
import promo.BannerVisibilityChecker

@RunWith(RobolectricTestRunner::class)
class BannerRulesTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    private val gson = GsonBuilder()
        .registerTypeAdapter(Banner::class.java, BannerAdapter())
        .registerTypeAdapter(DeeplinkData::class.java, DeeplinkDataAdapter())
        .create()

    private fun banners(json: String): List<Banner> = runBlocking {
        val config = BannersConfig(context)
        config.saveBanners(json)
        ConfigDataResolver(gson, config, BannerMapper()).bannersFor(BannerSlot.MARKET_CAROUSEL).first()
    }

    private val checker = BannerVisibilityChecker(PermissionCodeMapper(), context)

    @Test
    fun configKeepsOnlyReadableBannersOfTheSlot() {
        val list = banners(
            """{"MARKET_CAROUSEL":[
                 {"bannerType":"GENERIC","id":"g","title":"T","subtitle":"S",
                  "deeplinkData":{"deeplinkType":"INTERNAL","uri":"app://ipo"}},
                 {"bannerType":"VIDEO","id":"v","title":"T","subtitle":"S"},
                 {"bannerType":"PERMISSIONS","id":"p","title":"T","subtitle":"S",
                  "permissions":[{"permissionType":"CALENDAR"}]}],
                "SIDEBAR":[{"bannerType":"GENERIC","id":"x","title":"T","subtitle":"S"}]}"""
        )
        assertEquals(listOf("g", "p"), list.map { it.id })
        assertEquals("app://ipo", ((list[0] as GenericBanner).deeplinkData as InternalDeeplink).uri)
    }

    @Test
    fun visibilityNeedsTextAndAMissingPermission() {
        val list = banners(
            """{"MARKET_CAROUSEL":[
                 {"bannerType":"GENERIC","id":"complete","title":"T","subtitle":"S"},
                 {"bannerType":"GENERIC","id":"noSubtitle","title":"T","subtitle":""},
                 {"bannerType":"PERMISSIONS","id":"calendar","title":"T","subtitle":"S",
                  "permissions":[{"permissionType":"CALENDAR"}]},
                 {"bannerType":"PERMISSIONS","id":"unmapped","title":"T","subtitle":"S",
                  "permissions":[{"permissionType":"SMS"}]}]}"""
        )
        val shown = { id: String -> checker.shouldShow(list.first { it.id == id }) }
        assertTrue(shown("complete"))
        assertFalse(shown("noSubtitle"))
        assertTrue(shown("calendar"))
        // A permission with no Android counterpart never counts as granted.
        assertTrue(shown("unmapped"))

        shadowOf(context).grantPermissions(Manifest.permission.WRITE_CALENDAR)
        assertFalse(shown("calendar"))
    }
}
