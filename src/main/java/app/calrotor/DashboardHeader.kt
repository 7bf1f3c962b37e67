package app.calrotor

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import app.network6.ConnectionState
import app.network6.NetworkMonitor

/**
 * Top of the dashboard's bottom bar: the in-app update strip and the no-internet banner, fed by the device's default network
 * while the dashboard's back stack entry is started. The banner starts from CONNECTED, so nothing
 * shows until the network is lost. navBackstackEntry is the inner tab host's current destination.
 */
@Composable
fun ColumnScope.DashboardHeader(
    navBackstackEntry: NavDestination?,
    navController: NavBackStackEntry,
) {
    val context = LocalContext.current.applicationContext
    val networkMonitor = remember(context) { NetworkMonitor(context) }
    val connection by networkMonitor.eventFlow.collectAsStateWithLifecycle(
        initialValue = ConnectionState.CONNECTED,
        lifecycleOwner = navController
    )
    InAppUpdateWidget(currentRoute = navBackstackEntry, parentEntry = navController)
    NoInternetMessage(connected = connection)
}
