package com.valdano.veldevia.accounts.help

import analytics.AnalyticsManager
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.util.Base64
import android.webkit.WebResourceRequest
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.crashlytics.CrashReporter
import app.device3.AndroidDeviceInfo
import app.remoteconfig.SupportConfig
import com.google.gson.Gson
import com.valdano.veldevia.accounts.help.handler.DeeplinkJsHandler
import com.valdano.veldevia.accounts.help.handler.FAQJsCallbacksHandler
import com.valdano.veldevia.accounts.help.repository.HelpRepository
import com.valdano.veldevia.accounts.help.viewmodel.ContactSupportViewModel
import com.valdano.veldevia.accounts.help.viewmodel.FAQViewModel
import com.valdano.veldevia.accounts.help.viewmodel.ViewTicketsViewModel
import com.valdano.veldevia.common.ui.webview.handler.WebViewDataStoreJsHandler
import deeplink.DeeplinkCallback
import deeplink.DeeplinkManager
import faq.FaqAnalyticsLogger
import kotlinx.coroutines.runBlocking
import nativedata.NativeDataStore
import network.idleUntil
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The FAQ page (its URL tagged for the screen it was opened from, its bridge handing the
 * page a session token from the backend), the tickets page (signed in through the backend's
 * tickets URL) and the support chat (opened on the caller's topic and request). Also a help
 * page's other script interfaces ("NativeStore" keeps a value that the page reads back, "JsHandler"
 * opens the page's deep link).
 */
@RunWith(RobolectricTestRunner::class)
class HelpPagesJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val gson = Gson()
    private val sessionHelper = startSignedInBackendChain(context)

    @After
    fun stop() = stopBackendChain()

    @Test
    fun faqPageIsTaggedAndItsBridgeGetsTheSessionToken() {
        val viewModel = faqPage(mapOf("screenName" to "orders", "category" to "funds", "bundle" to """{"orderId":"7"}"""))
        idleUntil { viewModel.content.value.isNotEmpty() }
        val page = Uri.parse(viewModel.content.value)
        assertEquals("orders", page.getQueryParameter("tag"))
        assertEquals("funds", page.getQueryParameter("category"))
        assertEquals("7", page.getQueryParameter("orderId"))

        val bridge = viewModel.getJsHandlers().filterIsInstance<FAQJsCallbacksHandler>().single()
        bridge.getToken("ctx", null, "onToken")
        idleUntil { viewModel.getLoadUrlFlow().value.startsWith("javascript:onToken(") }
        val result = viewModel.getLoadUrlFlow().value.split("'")[7]
        assertTrue(String(Base64.decode(result, Base64.DEFAULT)).contains("\"token\":\""))
    }

    @Test
    fun pageStoresAValueAndOpensItsDeepLink() {
        val opened = CopyOnWriteArrayList<String>()
        val deeplinks = DeeplinkManager(sessionHelper).apply {
            addCallback(object : DeeplinkCallback {
                override fun setPendingDeeplink(intent: Intent, internal: Boolean) { opened += intent.data.toString() }
                override fun showLoading() = Unit
            })
        }
        val page = faqPage(mapOf("screenName" to "accounts"), deeplinks)
        val store = page.getJsHandlers().filterIsInstance<WebViewDataStoreJsHandler>().single()
        runBlocking { store.setString("lang", "hi").join() }
        store.getString("ctx", Base64.encodeToString("""{"key":"lang"}""".toByteArray(), Base64.NO_WRAP), "onValue")
        idleUntil { page.getLoadUrlFlow().value.startsWith("javascript:onValue(") }
        val result = page.getLoadUrlFlow().value.split("'")[7]
        assertTrue(String(Base64.decode(result, Base64.DEFAULT)).contains("\"value\":\"hi\""))

        val link = page.getJsHandlers().filterIsInstance<DeeplinkJsHandler>().single()
        link.navigateDeeplink(Base64.encodeToString("app://open/accounts/security".toByteArray(), Base64.NO_WRAP), true)
        idleUntil { opened.isNotEmpty() }
        assertEquals(listOf("app://open/accounts/security"), opened)
    }

    @Test
    fun ticketsPageSignsInThroughTheBackendsTicketsUrl() {
        val viewModel = ViewTicketsViewModel(
            context, gson, HelpRepository(context), NativeDataStore(context), CrashReporter(),
            SavedStateHandle(mapOf("ticketId" to "42"))
        )
        assertTrue(viewModel.ticketUrl.value.endsWith("/tickets/42"))
        val authorize = Uri.parse(
            "https://helpdesk.example/authorize?client_id=help&nonce=n1&state=s1&redirect_uri=https://helpdesk.example/cb"
        )
        val handled = viewModel.getDataStore().shouldOverrideUrlLoading(null, request(authorize))
        assertTrue(handled)
        idleUntil { viewModel.getLoadUrlFlow().value.isNotEmpty() }
        assertTrue(viewModel.getLoadUrlFlow().value.contains("/apis/stockbrokingiris/tickets/"))
    }

    @Test
    fun supportChatOpensOnTheCallersTopicAndRequest() {
        val viewModel = ContactSupportViewModel(
            SavedStateHandle(mapOf("screenName" to "orders", "id" to "ORD1")),
            context, gson, DeeplinkManager(sessionHelper), HelpRepository(context), FaqAnalyticsLogger(AnalyticsManager()),
            AndroidDeviceInfo(context), NativeDataStore(context), SupportConfig(context)
        )
        idleUntil { viewModel.events.value != null }
        val chat = Uri.parse(viewModel.state.value)
        assertEquals("orders", chat.getQueryParameter("topic"))
        assertEquals("ORD1", chat.getQueryParameter("requestId"))
        assertEquals(viewModel.events.value, chat.getQueryParameter("sessionId"))
    }

    private fun faqPage(state: Map<String, Any?>, deeplinks: DeeplinkManager = DeeplinkManager(sessionHelper)) = FAQViewModel(
        SavedStateHandle(state), context, gson, deeplinks, sessionHelper, FaqAnalyticsLogger(AnalyticsManager()),
        AndroidDeviceInfo(context), HelpRepository(context), NativeDataStore(context), SupportConfig(context)
    )

    private fun request(uri: Uri) = object : WebResourceRequest {
        override fun getUrl() = uri
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = false
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }
}
