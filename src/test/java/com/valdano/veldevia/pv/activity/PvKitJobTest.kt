package com.valdano.veldevia.pv.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.webkit.WebView
import androidx.compose.material.Text
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.bundle.TenantRequestFactory
import app.kyc.result.KycSdkResult
import app.navigation.route.Route
import app.network7.HostSettings
import app.pv.screen.PvScreenNavigator
import app.resources2.ViewIds
import backend.Backend
import com.valdano.veldevia.pv.viewmodel.PvScreenNavigatorViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.ResourceProvider
import ui.testing.composeRuleChain
import webbridge2.JsBridge

/**
 * Job 85's second half, with the program's DI component: the KYC step's route
 * (PvScreenNavigator) starts PVActivity for the KYC session, which loads the session's page in the PV
 * kit's web container; the page's calls reach the app through the kit's JavaScript bridge (a contact-support
 * screen opens the help route outside the kit) and when the page reports the KYC done, the
 * activity returns a completed KYC and the route hands it to the screen before it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PvKitTestApplication::class)
class PvKitJobTest {
    private val rules = composeRuleChain()
    private val compose = rules.first

    @get:Rule
    val chain = rules.second

    private val context = ApplicationProvider.getApplicationContext<Application>()

    private val page = "https://127.0.0.1/apis/useronboarding/kyc/kyc-session"
    private var closed = false
    private lateinit var nav: NavHostController

    /** The KYC step's route opens the kit for the session; returns the request and the kit's page. */
    private fun openTheKit(): Triple<Intent, PVActivity, WebView> {
        val model = PvScreenNavigatorViewModel(TenantRequestFactory(ResourceProvider(context)))
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "kyc") {
                composable("kyc") { Text("kyc") }
                composable("pv") { PvScreenNavigator("VELDEVIA", page, "kyc-session", nav, model) { closed = true } }
            }
        }
        compose.runOnUiThread { nav.navigate("pv") }
        compose.waitForIdle()
        val started = shadowOf(compose.activity).nextStartedActivityForResult.intent
        assertEquals(PVActivity::class.java.name, started.component!!.className)
        val pv = Robolectric.buildActivity(PVActivity::class.java, started).setup().get()
        val web = pv.supportFragmentManager.findFragmentByTag("PV_CONTAINER_FRAGMENT")!!.requireView()
            .findViewById<WebView>(ViewIds.web_view)!!
        return Triple(started, pv, web)
    }

    @Test
    fun theKitsPageRunsTheKycAndItsEndReturnsACompletedKyc() {
        val (request, pv, web) = openTheKit()
        assertEquals("$page?tenant=VELDEVIA&token=kyc-session", shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("PvSdkBridge") as JsBridge

        // A screen outside the kit (contact support) opens in the app's help route; the kit stays.
        bridge.handleScreenOutsideSDK(
            """{"screenType":"SCREEN","details":{"screenName":"CONTACT_SUPPORT","screenData":{"source":"KYC","txnId":"T1"}}}"""
        )
        val help = shadowOf(pv).nextStartedActivity
        assertEquals(PvExtRedirectorActivity::class.java.name, help.component!!.className)
        assertEquals(Route.HelpRoute.ContactUsRoute.withScreen("KYC", "T1"), help.getStringExtra("path"))
        assertFalse(pv.isFinishing)

        bridge.actionCallback("""{"type":"KYC_COMPLETED"}""")

        assertTrue(pv.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(pv).resultCode)
        shadowOf(compose.activity).receiveResult(request, shadowOf(pv).resultCode, shadowOf(pv).resultIntent)
        compose.waitForIdle()
        assertTrue(closed)
        assertTrue(nav.previousBackStackEntry!!.savedStateHandle.get<KycSdkResult>("KYC")!!.isKycCompleted)
    }

    companion object {
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            System.setProperty(HostSettings.HOST_PROPERTY, "127.0.0.1:" + Backend.start(0))
        }
    }
}
