package com.valdano.veldevia.deeplink.resolver

import analytics.AnalyticsManager
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.device3.AndroidDeviceInfo
import app.hurdle.util.CryptoKeyStore
import appsflyer.AppsFlyerAnalytics
import appsflyer.AppsFlyerInitializer
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import deeplink.DeeplinkCallback
import deeplink.DeeplinkManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import network.idleUntil
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The deep-link resolver screen's view model turns a short link's code into the full
 * address the backend stand-in keeps for it. The attribution link that opens the app
 * reaches the deep-link handler as the app's own link, through the initializer's deep-link
 * subscription.
 */
@RunWith(RobolectricTestRunner::class)
class ShortUrlJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun stop() = stopBackendChain()

    @Test
    fun shortCodeResolvesToItsFullUrl() {
        val session = startSignedInBackendChain(context)
        val viewModel = DeeplinkResolverViewModel(session, ShortUrlRepository(context))
        viewModel.resolve("eltr")
        idleUntil { viewModel.result.value != null }
        assertEquals("scrip/details?instrumentId=ELTR-NSE&source=DEEPLINK", viewModel.result.value?.fullUrl)
    }

    @Test
    fun attributionLinkOpensItsDeepLinkValue() {
        val opened = CopyOnWriteArrayList<String>()
        val deeplinks = DeeplinkManager(startSignedInBackendChain(context)).apply {
            addCallback(object : DeeplinkCallback {
                override fun setPendingDeeplink(intent: Intent, internal: Boolean) { opened += intent.data.toString() }
                override fun showLoading() = Unit
            })
        }
        // The first commit's AES key is blanked (README): this key store answers the attribution key from its cache.
        val keys = CryptoKeyStore(EncryptionFacade(AesGcmEncryption()))
        @Suppress("UNCHECKED_CAST")
        fun cache(name: String) = CryptoKeyStore::class.java.getDeclaredField(name)
            .apply { isAccessible = true }.get(keys) as MutableMap<Any?, String>
        cache("decryptedKeys")[cache("encryptedKeys")[CryptoKeyStore.UseCase.APPSFLYER]] = "test-key"
        val initializer = AppsFlyerInitializer(
            context, keys, AndroidDeviceInfo(context), deeplinks, AppsFlyerAnalytics(AnalyticsManager())
        )
        runBlocking { initializer.initialize() }

        val link = "https://links.example/x?media_source=mail&campaign=c1&deep_link_value=app://open/accounts/security"
        Robolectric.buildActivity(Activity::class.java, Intent(Intent.ACTION_VIEW, Uri.parse(link))).create()
        idleUntil { opened.isNotEmpty() }
        assertEquals(listOf("app://open/accounts/security"), opened)
    }
}
