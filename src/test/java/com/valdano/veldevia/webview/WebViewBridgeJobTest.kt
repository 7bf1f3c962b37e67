package com.valdano.veldevia.webview

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.core.view.children
import androidx.navigation.compose.rememberNavController
import app.bridge2.BridgeHandlerFactory
import app.bridge2.WebViewBridgeHandlerKey
import app.contactus.ContactUsRequest
import app.contactus.DeviceReportHandler
import app.event.AnalyticsEvent
import app.exchange.action.ExchangeActionHandler
import app.exchange.action.FaqPayloadEvent
import app.navigation.route.Route
import app.webview.gson.WebViewGsonHolder
import app.webview3.WebViewAccessPolicy
import app.webview3.WebViewAllowlist
import app.context.ContextHolder
import app.login3.LoginInteractor
import app.login3.LoginRequest
import androidx.test.core.app.ApplicationProvider
import com.valdano.veldevia.webview.repo.WebViewLoginRepoImpl
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.Assert.assertTrue
import com.valdano.veldevia.webview.viewModel.EldeRioViewModel
import elderio.EldeRio
import elderio.MobileBridgeHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kyc.payload.KycPayloadEvent
import kyc.payload.RalvaTecEnabler
import ln0.AddFundsBridgeHandler
import ln0.AddFundsRequest
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.testing.ViewModelTestActivity
import ui.testing.composeRuleChain
import webbridge.BridgeConfig
import webview.EldeRioDao

/**
 * A page in the web view posts a bridge message through the "mobileBridge" script
 * interface; the view model checks the page's allowed intents and runs the registered handler,
 * whose route reaches the screen, or whose answer (the PWA login's temporary token) goes back to the
 * page as script. The web view screen shows its spinner until the page has finished loading.
 */
@RunWith(RobolectricTestRunner::class)
class WebViewBridgeJobTest {
    private val rules = composeRuleChain(ViewModelTestActivity::class.java)
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    private val noStoredConfigs = object : EldeRioDao {
        override suspend fun getAll(): List<BridgeConfig> = emptyList()
        override fun insertAll(list: List<BridgeConfig>) = Unit
    }

    private val scripts = mutableListOf<String?>()

    private fun routesOpenedBy(pageUrl: String, message: String): List<String?> {
        val registry = BridgeHandlerFactory().createBridgeHandlers(
            mapOf(
                WebViewBridgeHandlerKey.create(AnalyticsEvent.LOGIN, LoginRequest::class.java) to
                    LoginInteractor(WebViewLoginRepoImpl(ContextHolder(ApplicationProvider.getApplicationContext()))),
                WebViewBridgeHandlerKey.create(AnalyticsEvent.FAQ, FaqPayloadEvent::class.java) to ExchangeActionHandler(),
                WebViewBridgeHandlerKey.create(AnalyticsEvent.CONTACT_US, ContactUsRequest::class.java) to DeviceReportHandler(),
                WebViewBridgeHandlerKey.create(AnalyticsEvent.KYC, KycPayloadEvent::class.java) to RalvaTecEnabler(),
                WebViewBridgeHandlerKey.create(AnalyticsEvent.ADD_FUNDS, AddFundsRequest::class.java) to AddFundsBridgeHandler(),
            )
        )
        val viewModel = EldeRioViewModel(
            WebViewAccessPolicy(noStoredConfigs, WebViewAllowlist(noStoredConfigs)), registry, WebViewGsonHolder(registry)
        )
        val routes = mutableListOf<String?>()
        viewModel.pageEventFlow.onEach { routes.add(it) }.launchIn(CoroutineScope(Dispatchers.Main.immediate))
        viewModel.jsEvalFlow.onEach { scripts.add(it) }.launchIn(CoroutineScope(Dispatchers.Main.immediate))
        viewModel.checkAndLoadUrl(pageUrl)
        idle()
        MobileBridgeHandler(viewModel, pageUrl).triggerParentApp(message)
        idle()
        return routes
    }

    private fun idle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    @Test
    fun allowedPageOpensTheRouteOfItsAction() {
        assertEquals(
            listOf(Route.HelpRoute.FaqRoute.withCategory("PROFILE", "ACCOUNT")),
            routesOpenedBy(
                "https://advisory.example/basket",
                """{"intent":"faqs","payload":{"tag":"PROFILE","category":"ACCOUNT"}}"""
            )
        )
        assertEquals(
            listOf(Route.OnboardingQuataDor.CompleteQuataDor.withKycDetails("WEALTH_DESK", "true")),
            routesOpenedBy("https://advisory.example/basket", """{"intent":"kyc","payload":{"userOnboarded":1}}""")
        )
        // Add funds opens the add-money page with the amount in paise.
        assertEquals(
            listOf(Route.PaymentsRoute.AddMoneyRoute.withAmount(1250L)),
            routesOpenedBy("https://advisory.example/basket", """{"intent":"addFunds","payload":{"amount":12.5}}""")
        )
    }

    @Test
    fun addFundsKeepsEveryPaisaOfAnOrdinaryAmount() {
        // 1.15 and 0.29 are just below those decimals in binary; the page's amount still arrives whole.
        assertEquals(
            listOf(Route.PaymentsRoute.AddMoneyRoute.withAmount(115L)),
            routesOpenedBy("https://advisory.example/basket", """{"intent":"addFunds","payload":{"amount":1.15}}""")
        )
        assertEquals(
            listOf(Route.PaymentsRoute.AddMoneyRoute.withAmount(29L)),
            routesOpenedBy("https://advisory.example/basket", """{"intent":"addFunds","payload":{"amount":0.29}}""")
        )
    }

    @Test
    fun intentsThePageMayNotSendAreDropped() {
        // The payments page is allowed to load but supports no bridge intents; the advisory page
        // does not list contactUs.
        assertEquals(
            emptyList<String?>(),
            routesOpenedBy("https://payments.example/pay", """{"intent":"kyc","payload":{"userOnboarded":1}}""")
        )
        assertEquals(
            emptyList<String?>(),
            routesOpenedBy(
                "https://advisory.example/basket",
                """{"intent":"contactUs","payload":{"src":"ORDERS","txnId":"T1","txnState":"FAILED","errorCode":"E42"}}"""
            )
        )
    }

    @Test
    fun pageLoginGetsATemporaryTokenBack() {
        startSignedInBackendChain(ApplicationProvider.getApplicationContext())
        try {
            routesOpenedBy("https://advisory.example/basket", """{"intent":"login","payload":{"token":"st-42"}}""")
            for (attempt in 1..200) {
                if (scripts.isNotEmpty()) break
                idle()
            }
            val reply = scripts.filterNotNull().single()
            assertTrue(reply, reply.startsWith("jsBridge.nativeCallback('") && reply.contains("\"state\":\"st-42\"") && reply.contains("\"tempToken\":\""))
        } finally {
            stopBackendChain()
        }
    }

    @Test
    fun spinnerStaysUntilThePageHasFinishedLoading() {
        val pageUrl = "https://advisory.example/basket"
        val registry = BridgeHandlerFactory().createBridgeHandlers(emptyMap())
        compose.activity.viewModels = mapOf(EldeRioViewModel::class.java to { _ ->
            EldeRioViewModel(WebViewAccessPolicy(noStoredConfigs, WebViewAllowlist(noStoredConfigs)), registry, WebViewGsonHolder(registry))
        })
        compose.setContent { EldeRio(webUrl = pageUrl, navHostController = rememberNavController(), openRoute = {}, onBack = {}) }
        fun find(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        compose.waitUntil(5_000) { find(compose.activity.window.decorView)?.let { shadowOf(it).lastLoadedUrl } == pageUrl }
        val webView = find(compose.activity.window.decorView)!!
        val spinner = compose.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.ProgressBarRangeInfo))

        compose.runOnUiThread { webView.webViewClient.onPageStarted(webView, pageUrl, null) }
        spinner.assertCountEquals(1)
        compose.runOnUiThread { webView.webViewClient.onPageFinished(webView, pageUrl) }
        spinner.assertCountEquals(0)
    }
}
