package app.anchor

import accountconfig.AccountConfigImporter
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import anchor2.AppStartup
import anchors.AnchorRegistry
import anchors.AnchorResolver
import anchors.AnchorType
import app.accounts.anchor.AccountsAnchorInitializer
import app.anchor.stub.StartupInitializer
import app.anchor2.DashAnchorInitializer
import app.anchor4.WatchlistAnchorInitializer
import app.announcement.AnnouncementConfigImporter
import app.bootstrap.RegistrationInit
import app.buysell.anchor.AmountInputFieldStartup
import app.callbacks.AnchorCallbackRouter
import app.config5.ConfigKeys
import app.constraint.StringConstraint
import app.dashboard.config.DashboardConfigImporter
import app.init3.InputInit
import app.init4.AppInitializer
import app.ipo.anchor.IpoAnchorInitializer
import app.kyc2.OnboardingConfigUpdater
import app.launch.AppStarter
import app.login.config.LoginConfigParser
import app.markets.config.MarketsConfigLoader
import app.onboarding.anchor.OnboardingAnchorInitializer
import app.orders.config.OrderConfigLoader
import app.positions3.PositionsConfigLoader
import app.remoteconfig.DisclaimerConfigImporter
import app.remoteconfig.UserConfig
import app.review.config.AppReviewConfigImporter
import app.search.SearchConfigLoader
import app.section.download.ConfigDownloader
import app.startup2.StartupTask
import app.watchlist.config.WatchlistConfigParser
import app.webview.anchor.EldeRioAnchorInitializer
import app.webview3.WebViewConfigImporter
import banner.config.BannersConfigImporter
import banners.BannersAnchorInitializer
import bookmark.BookmarkConfigLoader
import buildexpiry.BuildExpiryConfigImporter
import chart.ChartAnchorInitializer
import com.google.gson.Gson
import com.valdano.veldevia.payments.config.PaymentConfigLoader
import common.CommonAnchorInitializer
import configprocessor.LoginAnchorInitializer
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import evberia.config.EvbeRiaConfigLoader
import holdings.HoldingsConfigLoader
import ipo.config.IpoConfigLoader
import kotlinx.coroutines.runBlocking
import network.adapters.GsonProvider
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import review.AppReviewAnchorInitializer
import scrip.ScripDetailAnchorInitializer
import search.SearchAnchorInitializer
import solsanex.TalteRioConfigHandler
import transaction.TransactionCoreAnchorInitializer
import update.UpdateAnchorInitializer
import wealth.basket.anchor.TalteRioAnchorInitializer

/** An application whose component serves the login config processor's entry point, as the app's component does. */
class LoginConfigApp : Application(), GeneratedComponentManager<Any> {
    val userConfig by lazy { UserConfig(this, GsonProvider.getGson()) }
    private val component = object : LoginConfigParser.ConfigDependencies, GeneratedComponent {
        override fun getGson(): Gson = GsonProvider.getGson()
        override fun getFlow(): UserConfig = userConfig
    }

    override fun generatedComponent(): Any = component
}

/**
 * Start-up: once the start has run the feature anchor initializers, every remote config key
 * the app loads reaches its feature's config processor, and a config handed to the router is stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = LoginConfigApp::class)
class AnchorInitializersJobTest {

    private val expected = mapOf(
        "dashboardConfig" to DashboardConfigImporter::class, "zennoVioConfig" to zennovio.config.ConfigLoader::class,
        "positionsConfig" to PositionsConfigLoader::class, "holdingsConfig" to HoldingsConfigLoader::class,
        "dashConfig" to ConfigDownloader::class, "accountsConfig" to AccountConfigImporter::class,
        "onboardingConfig" to OnboardingConfigUpdater::class, "paymentsConfig" to PaymentConfigLoader::class,
        "userConfig" to LoginConfigParser::class, "transactionConfig" to app.config4.ConfigLoader::class,
        "buildExpiryConfig" to BuildExpiryConfigImporter::class, "evbeRiaConfig" to EvbeRiaConfigLoader::class,
        "bookmarkConfig" to BookmarkConfigLoader::class, "watchlistConfig" to WatchlistConfigParser::class,
        "searchConfig" to SearchConfigLoader::class, "marketsConfig" to MarketsConfigLoader::class,
        "ipoConfig" to IpoConfigLoader::class, "commonConfig" to DisclaimerConfigImporter::class,
        "buySellConfig" to OrderConfigLoader::class, "webViewConfig" to WebViewConfigImporter::class,
        "talteRioConfig" to TalteRioConfigHandler::class, "bannersConfig" to BannersConfigImporter::class,
        "announcementConfig" to AnnouncementConfigImporter::class, "appReviewConfig" to AppReviewConfigImporter::class,
    )

    // The anchor registry is process-wide: later tests' config fetches must not reach the real processors
    // registered here (their entry points need the app's component), so they are taken out again.
    @Suppress("UNCHECKED_CAST")
    private val factories = AnchorRegistry::class.java.getDeclaredField("factories").apply { isAccessible = true }.get(null)
        as MutableSet<AnchorResolver>
    private val factoriesBefore = HashSet(factories)

    @After
    fun forgetTheStartsAnchors() {
        factories.retainAll(factoriesBefore)
        expected.keys.forEach { key ->
            AnchorRegistry.findByType(AnchorType.ConfigProcessorAnchor.key, StringConstraint().apply { value = key })
                .filter { processor -> expected.values.any { it.isInstance(processor) } }
                .forEach { AnchorRegistry.unregister(AnchorType.ConfigProcessorAnchor, it!!) }
        }
    }

    @Test
    fun everyConfigKeyReachesItsProcessorAndTheLoginConfigIsStored() {
        // The 25 initializers as the application's component hands them to the start's runner.
        AnchorInitializerRunner(AnchorInitializers(AppStarter(), DefaultAnchorInitializer(), ChartAnchorInitializer(),
            StartupInitializer(), LoginAnchorInitializer(), AmountInputFieldStartup(), InputInit(), AppStartup(),
            RegistrationInit(), ScripDetailAnchorInitializer(), SearchAnchorInitializer(), WatchlistAnchorInitializer(),
            StartupTask(), AppInitializer(), IpoAnchorInitializer(), AccountsAnchorInitializer(),
            TransactionCoreAnchorInitializer(), OnboardingAnchorInitializer(), UpdateAnchorInitializer(),
            CommonAnchorInitializer(), DashAnchorInitializer(), EldeRioAnchorInitializer(), TalteRioAnchorInitializer(),
            BannersAnchorInitializer(), AppReviewAnchorInitializer())).runInitializers()

        assertEquals(ConfigKeys.configKeys.toSet(), expected.keys)
        expected.forEach { (key, processor) ->
            val processors = AnchorRegistry.collectConfigProcessors(StringConstraint().apply { value = key })
            assertTrue(key, processors.any { processor.isInstance(it) })
        }

        val app = ApplicationProvider.getApplicationContext<LoginConfigApp>()
        val result = AnchorCallbackRouter().processKeyResponses(hashMapOf("userConfig" to """{"ppiOtpLength":6,"mobileNoLength":10}"""),
            emptyList(), app, "DEFAULT")
        assertEquals(listOf("userConfig"), result.successfulConfigKeys)
        val deadline = System.currentTimeMillis() + 10_000
        while (runBlocking { app.userConfig.loadPpiOtpLength() } != 6 && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertEquals(6, runBlocking { app.userConfig.loadPpiOtpLength() })
    }
}
