package app.deeplink

import android.app.Application
import android.net.ConnectivityManager
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import com.valdano.veldevia.VeldeViaApplication
import com.valdano.veldevia.notifications.StartsOnBackend
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetwork
import ui.testing.enterPinWhenAsked
import ui.testing.openLinkFromOutside
import ui.testing.shows
import ui.testing.signInFromLauncher
import ui.testing.waitFor

/**
 * Deep links and the socket status banner from the start: a link opened from outside waits in the deep-link handler
 * until the signed-in dashboard shows, which then opens it; a short link the backend doesn't know
 * goes home; a short link opens the scrip page that the backend's full address for it names; there,
 * when the live prices' server goes away on a connected device, the socket status banner shows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
class DeepLinkFromStart : StartsOnBackend() {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun linksOpenThroughTheLauncherAndTheSocketStatusShows() {
        compose.signInFromLauncher().close()
        // No screen has this link's path: its deep_link_value names the page it opens, once the
        // dashboard shows after the PIN that a relaunch asks for.
        openLinkFromOutside("trading.example://app/no/such/route?deep_link_value=trading.example%3A%2F%2Fapp%2Faccounts%2Fabout-app").use {
            compose.enterPinWhenAsked()
            compose.waitFor { compose.shows("Disclaimer and terms & conditions") }
        }
        // A short code the backend doesn't know (404) goes home: the dashboard, shown for a moment
        // before the link opens, shows again once the resolver's screen has come in.
        openLinkFromOutside("trading.example://app/deeplink?path=nosuchcode").use {
            compose.enterPinWhenAsked()
            compose.waitFor { compose.shows("Discover") }
            compose.waitForIdle()
            compose.waitFor { compose.shows("Discover") }
        }
        openLinkFromOutside("trading.example://app/deeplink?path=eltr").use {
            compose.enterPinWhenAsked()
            compose.waitFor { compose.shows("Eltrasoft Systems") }
            shadowOf(app.getSystemService(ConnectivityManager::class.java)).networkCallbacks
                .forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
            Backend.stop()
            compose.waitFor { compose.shows("Trouble getting live prices") }
        }
    }
}
