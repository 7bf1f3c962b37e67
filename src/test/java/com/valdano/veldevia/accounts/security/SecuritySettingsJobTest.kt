package com.valdano.veldevia.accounts.security

import accounts.navigation.addAccountsGraph
import analytics.AccountsAnalyticsLogger
import analytics.AnalyticsManager
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.navigation.route.Route
import com.valdano.veldevia.accounts.security.viewmodel.SecurityViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import resources.StringResources
import ui.testing.ViewModelTestActivity
import ui.testing.composeRuleChain

/**
 * The accounts graph's security page, opened by its route, offers "change PIN", which
 * records the click and opens the PIN reset flow in its change mode (0).
 */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingsJobTest {
    private val rules = composeRuleChain(ViewModelTestActivity::class.java)
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    @Test
    fun changePinOpensThePinResetFlow() {
        val events = mutableListOf<String>()
        val analytics = object : AnalyticsManager() {
            override fun logEvent(screen: String, eventName: String, customAttributes: Map<String, Any?>?, eventId: Long?) {
                events += eventName
            }
        }
        compose.activity.viewModels = mapOf(SecurityViewModel::class.java to { _ -> SecurityViewModel(AccountsAnalyticsLogger(analytics)) })
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") {}
                addAccountsGraph(nav)
                composable(Route.LoginRoute.ResetPinPanRoute.path) {}
            }
        }
        compose.runOnIdle { nav.navigate(Route.AccountsRoute.SecurityRoute.path) }

        compose.onNodeWithText(compose.activity.getString(StringResources.changePinLabel)).performClick()

        compose.runOnIdle {
            assertEquals(Route.LoginRoute.ResetPinPanRoute.path, nav.currentDestination?.route)
            assertEquals("0", nav.currentBackStackEntry?.arguments?.getString("initiationMode"))
        }
        assertEquals("PIN_SECURITY_CHANGE_PIN_CLICKED", events.last())
        assert("PIN_SECURITY_LOADED" in events)
    }
}
