package app.calrotor

import android.app.Application
import android.net.ConnectivityManager
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import app.network6.ConnectionState
import app.network6.NetworkMonitor
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import ui.testing.composeRuleChain

/**
 * Losing the device's network shows the dashboard's no-internet banner; when the network
 * is back the banner says so and then goes away.
 */
@RunWith(RobolectricTestRunner::class)
class NoInternetBannerJobTest {
    private val rules = composeRuleChain()
    private val compose = rules.first

    @get:Rule
    val chain = rules.second

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun lostNetworkShowsTheBannerUntilItIsBack() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // As DashboardHeader joins them: the monitor's events, starting from CONNECTED.
        val monitor = NetworkMonitor(context)
        compose.setContent {
            Column {
                val connection by monitor.eventFlow.collectAsState(ConnectionState.CONNECTED)
                NoInternetMessage(connected = connection)
            }
        }
        compose.waitForIdle()
        assertFalse(shown("Could not connect to the internet"))

        val callbacks = shadowOf(context.getSystemService(ConnectivityManager::class.java)).networkCallbacks
        val network = ShadowNetwork.newInstance(1)
        callbacks.forEach { it.onLost(network) }
        compose.waitUntil(5_000) { shown("Could not connect to the internet") }

        callbacks.forEach { it.onAvailable(network) }
        compose.waitUntil(5_000) { shown("We are back online") }
        // Kept for two seconds once connected again.
        compose.mainClock.advanceTimeBy(2_500)
        compose.waitUntil(5_000) { !shown("We are back online") }
    }
}
