package expiry

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.model.expiry.BuildExpiryConfigModel
import buildexpiry.BuildExpiryConfig
import buildexpirymodel.BuildExpiryUiData
import buildexpirymodel.InterceptDismissibleData
import com.google.gson.Gson
import com.valdano.veldevia.app.update.forceApp.viewmodel.AppUpdateViewModel
import expiryconfig.BuildExpiryConfigData
import expiryui.BuildExpiryResponse
import kotlinx.coroutines.runBlocking
import network.idleUntil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.time.ServerTimeSource

/**
 * Once the build's expiry intercept falls due, the dashboard's check names it and the home
 * page's intercept sheet carries its configured texts, update link and buttons.
 */
@RunWith(RobolectricTestRunner::class)
class BuildExpiryInterceptJobTest {
    private val day = 24L * 60 * 60 * 1000

    @Test
    fun dueInterceptOpensItsSheet() {
        val gson = Gson()
        val config = BuildExpiryConfig(ApplicationProvider.getApplicationContext<Application>(), gson)
        val sheet = BuildExpiryUiData(
            "HOME_PAGE_INTERCEPT_DISMISSIBLE", "Update the app", "This version stops working soon", null,
            "https://play.example/app", gson.toJsonTree(InterceptDismissibleData("Update", "Later"))
        )
        val intercept = BuildExpiryEntity("SOFT", "HOME_PAGE_INTERCEPT_DISMISSIBLE", "EVERY_SESSION", "", 90, 10, 0, "", 0, 0L, 0)
        runBlocking {
            config.saveConfig(BuildExpiryConfigModel(BuildExpiryConfigData(0L, listOf(intercept)), BuildExpiryResponse(listOf(sheet))))
        }
        // Ten days before the build expires (DashboardViewModel.buildExpiryFlow is this check).
        val expiry = BatchConfig(config, object : ServerTimeSource {
            override suspend fun getServerTime() = 85 * day
        }).expiryFlow()
        idleUntil { expiry.value.first }
        assertEquals(true to "HOME_PAGE_INTERCEPT_DISMISSIBLE", expiry.value)

        // What ExpiryWidget opens in the info sheet for that widget type.
        val model = AppUpdateViewModel(gson, config)
        model.loadWidgetData(expiry.value.second)
        idleUntil { model.uiFlow.value.title.isNotEmpty() }
        val shown = model.uiFlow.value
        assertEquals("Update the app", shown.title)
        assertEquals("Update" to "https://play.example/app", shown.primaryCta?.text to shown.primaryCta?.redirectionUrl)
        assertEquals("Later", shown.secondaryCta?.text)
    }
}
