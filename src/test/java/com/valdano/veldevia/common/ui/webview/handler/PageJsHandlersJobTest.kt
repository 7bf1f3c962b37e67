package com.valdano.veldevia.common.ui.webview.handler

import analytics.AnalyticsManager
import android.app.Application
import android.content.Intent
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.device3.AndroidDeviceInfo
import app.remoteconfig.SupportConfig
import com.google.gson.Gson
import com.valdano.veldevia.accounts.help.handler.DeeplinkJsHandler
import com.valdano.veldevia.accounts.help.repository.HelpRepository
import com.valdano.veldevia.accounts.help.viewmodel.FAQViewModel
import deeplink.DeeplinkCallback
import deeplink.DeeplinkManager
import faq.FaqAnalyticsLogger
import kotlinx.coroutines.runBlocking
import nativedata.NativeDataStore
import network.awaitUntil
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
 * Job 109: a help page's other script interfaces: "NativeStore" keeps a value that the page reads
 * back through its callback, and "JsHandler" opens the page's (Base64) deep link in the app.
 */
@RunWith(RobolectricTestRunner::class)
class PageJsHandlersJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val gson = Gson()
    private val sessionHelper = startSignedInBackendChain(context)

    @After
    fun stop() = stopBackendChain()

    @Test
    fun pageStoresAValueAndOpensItsDeepLink() {
        val opened = CopyOnWriteArrayList<String>()
        val deeplinks = DeeplinkManager(sessionHelper).apply {
            addCallback(object : DeeplinkCallback {
                override fun setPendingDeeplink(intent: Intent, internal: Boolean) { opened += intent.data.toString() }
                override fun showLoading() = Unit
            })
        }
        val page = FAQViewModel(
            SavedStateHandle(mapOf("screenName" to "accounts")), context, gson, deeplinks, sessionHelper,
            FaqAnalyticsLogger(AnalyticsManager()), AndroidDeviceInfo(context), HelpRepository(context),
            NativeDataStore(context), SupportConfig(context)
        )
        val store = page.getJsHandlers().filterIsInstance<WebViewDataStoreJsHandler>().single()
        runBlocking { store.setString("lang", "hi").join() }
        store.getString("ctx", Base64.encodeToString("""{"key":"lang"}""".toByteArray(), Base64.NO_WRAP), "onValue")
        awaitUntil { page.getLoadUrlFlow().value.startsWith("javascript:onValue(") }
        val result = page.getLoadUrlFlow().value.split("'")[7]
        assertTrue(String(Base64.decode(result, Base64.DEFAULT)).contains("\"value\":\"hi\""))

        val link = page.getJsHandlers().filterIsInstance<DeeplinkJsHandler>().single()
        link.navigateDeeplink(Base64.encodeToString("app://open/accounts/security".toByteArray(), Base64.NO_WRAP), true)
        awaitUntil { opened.isNotEmpty() }
        assertEquals(listOf("app://open/accounts/security"), opened)
    }
}
