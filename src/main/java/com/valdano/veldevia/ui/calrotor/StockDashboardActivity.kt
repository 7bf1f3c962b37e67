package com.valdano.veldevia.ui.calrotor

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.bolt.subscription.BoltSessionHandler
import app.calrotor.SocketConnectionStatusView
import app.calrotor.StockMainScreen
import app.navigation.HurdleNavigator
import app.navigation.route.Route
import app.network6.NetworkMonitor
import app.theme3.VeldeViaTheme
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.valdano.veldevia.viewmodel.StockDashboardViewModel
import server.time.ServerTimeProvider
import veldevia.dashboard.di.SessionEndReason

/**
 * The launcher Activity: it keeps the system splash screen up while the splash route decides
 * where to go, and hosts every screen in StockMainScreen's NavHost, below the live prices' socket
 * status. Its members are injected by its base before onCreate.
 */
@OptIn(ExperimentalAnimationApi::class, ExperimentalMaterialApi::class, ExperimentalMaterialNavigationApi::class)
class StockDashboardActivity : CalroTorBaseActivity() {

    lateinit var boltConnectionManager: BoltSessionHandler

    lateinit var connectivityManager: NetworkMonitor

    lateinit var serverTime: ServerTimeProvider

    private val viewModel: StockDashboardViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // A notification tap starts this Activity with its click bundle and deeplink: the
        // dashboard's model logs the tap and hands the link to the deeplink handler, which opens
        // it once the dashboard shows. The NavHost gets the intent without it, or it would open
        // the link at once over a back stack of its own (splash, then the link graph's start:
        // the phone login, which ends the session once the link's screen closes).
        if (savedInstanceState == null) viewModel.processIntent(Intent(intent), false)
        intent.data = null
        setContent {
            VeldeViaTheme {
                val navController = rememberNavController()
                Column {
                    SocketConnectionStatusView(bolt = boltConnectionManager, navController = navController)
                    Box(Modifier.weight(1f)) {
                        StockMainScreen(navController = navController, splashScreen = splashScreen)
                    }
                }
                // A session that ends (logout, expired token) under the signed-in screens goes back
                // to login with nothing behind it; at start and during sign-in there is no homepage.
                val sessionEnd by viewModel.dashboardStateFlow.collectAsStateWithLifecycle()
                LaunchedEffect(sessionEnd) {
                    if (sessionEnd == SessionEndReason.IDLE) return@LaunchedEffect
                    if (runCatching { navController.getBackStackEntry(Route.HomepageRoute.path) }.isSuccess) {
                        HurdleNavigator.navigateToDefault(navController)
                    }
                    viewModel.resetDashboardState()
                }
                // Links wait for the dashboard: once it shows, the handler's pending link opens.
                if (navController.currentBackStackEntryAsState().value?.destination?.route == Route.HomepageRoute.path) {
                    LaunchedEffect(Unit) { viewModel.refreshDashboard() }
                }
                val pendingDeeplink by viewModel.combinedStateFlow.collectAsStateWithLifecycle()
                LaunchedEffect(pendingDeeplink) {
                    val (deeplink, internal) = pendingDeeplink
                    if (deeplink != null) viewModel.handleDeeplink(deeplink, internal, intent, navController)
                }
            }
        }
    }
}
