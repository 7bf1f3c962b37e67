package com.valdano.veldevia.ui.calrotor

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.ui.Modifier
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.navigation.compose.rememberNavController
import app.bolt.subscription.BoltSessionHandler
import app.calrotor.SocketConnectionStatusView
import app.calrotor.StockMainScreen
import app.network6.NetworkMonitor
import app.theme3.VeldeViaTheme
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.valdano.veldevia.viewmodel.StockDashboardViewModel
import server.time.ServerTimeProvider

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
        // dashboard's model logs the tap and hands the link to the deeplink handler.
        if (savedInstanceState == null) viewModel.processIntent(intent, false)
        setContent {
            VeldeViaTheme {
                val navController = rememberNavController()
                Column {
                    SocketConnectionStatusView(bolt = boltConnectionManager, navController = navController)
                    Box(Modifier.weight(1f)) {
                        StockMainScreen(navController = navController, splashScreen = splashScreen)
                    }
                }
            }
        }
    }
}
