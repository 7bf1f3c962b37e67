package com.valdano.veldevia.accounts.account

import accounts.AccountsPageBuilder
import accounts.navigation.addAccountsGraph
import accountsdata.AccountsDataProvider
import analytics.AccountsAnalyticsLogger
import analytics.AnalyticsManager
import android.app.Application
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.device3.AndroidDeviceInfo
import app.navigation.route.Route
import app.remoteconfig.UserConfig
import app.resources.StringResources
import app.session2.SessionStore
import biometric.BiometricStore
import com.google.gson.Gson
import com.valdano.database.AppDatabase
import com.valdano.veldevia.accounts.account.viewmodel.AccountListViewModel
import com.valdano.veldevia.accounts.profile.data.AccountsRepository
import com.valdano.veldevia.accounts.security.repo.BiometricRepo
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import kotlinx.coroutines.runBlocking
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.repository.ProfileRepositoryImpl
import resources.ResourceProvider
import ui.testing.ViewModelTestActivity
import ui.testing.composeRuleChain

/**
 * Job 87: the accounts graph's menu shows the signed-in user from the backend stand-in's profile,
 * its cards open their routes, and its logout, once confirmed, signs the session out.
 */
@RunWith(RobolectricTestRunner::class)
class AccountMenuJobTest {
    private val rules = composeRuleChain(ViewModelTestActivity::class.java)
    private val compose = rules.first

    @get:Rule
    val chain: RuleChain = rules.second

    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun stop() {
        db.close()
        stopBackendChain()
    }

    @Test
    fun menuShowsTheSignedInUserOpensItsCardsAndLogsOut() {
        val store = SessionStore(context, EncryptionFacade(AesGcmEncryption()))
        val sessionHelper = startSignedInBackendChain(context, store = store)
        runBlocking {
            store.writeHashedUserId("U1")
            store.writeLoginState(session.SessionHelper.LOGGED_IN)
        }
        compose.activity.viewModels = mapOf(AccountListViewModel::class.java to { _ ->
            AccountListViewModel(
                AndroidDeviceInfo(context),
                context,
                AccountsRepository(AccountsDataProvider(context), ProfileRepositoryImpl(db.profileDao(), db.bankAccountDao()), context),
                AccountsPageBuilder(context, UserConfig(context, Gson())),
                sessionHelper,
                AccountsAnalyticsLogger(AnalyticsManager()),
                BiometricRepo(BiometricStore(context), context),
                store
            ).apply { resourceProvider = ResourceProvider(context) }
        })
        lateinit var nav: NavHostController
        compose.setContent {
            nav = rememberNavController()
            NavHost(nav, startDestination = "start") {
                composable("start") {}
                addAccountsGraph(nav)
                composable(Route.AccountsRoute.PreferencesRoute.ChartsPreferencesRoute.path) {}
            }
        }
        compose.runOnIdle { nav.navigate(Route.AccountsRoute.path) }
        // The profile and the menu's cards arrive from two coroutines: wait for both.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Asha Verma").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("9000000001", substring = true).assertExists()

        compose.onNodeWithText(context.getString(StringResources.chartPreferences)).performScrollTo().performClick()
        compose.runOnIdle {
            assertEquals(Route.AccountsRoute.PreferencesRoute.ChartsPreferencesRoute.path, nav.currentDestination?.route)
            nav.popBackStack()
        }

        val logout = context.getString(StringResources.logout)
        compose.onNodeWithText(logout).performScrollTo().performClick()
        compose.onAllNodesWithText(logout).onLast().performClick()
        compose.waitUntil(10_000) { runBlocking { !sessionHelper.isLoggedIn() } }
        assertFalse(runBlocking { sessionHelper.isLoggedIn() })
    }
}
