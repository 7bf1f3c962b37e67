package com.valdano.veldevia.accounts.account

import accounts.AccountsPageBuilder
import accounts.CardType
import accountsdata.AccountsDataProvider
import analytics.AccountsAnalyticsLogger
import analytics.AnalyticsManager
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.device3.AndroidDeviceInfo
import app.remoteconfig.UserConfig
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
import network.awaitUntil
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.repository.ProfileRepositoryImpl
import resources.ResourceProvider

/**
 * Job 87: the account menu's view model shows the signed-in user from the backend stand-in's
 * profile with the menu's cards, and its logout signs the session out.
 */
@RunWith(RobolectricTestRunner::class)
class AccountMenuJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()

    @After
    fun stop() {
        db.close()
        stopBackendChain()
    }

    @Test
    fun menuShowsTheSignedInUserAndLogsOut() {
        val store = SessionStore(context, EncryptionFacade(AesGcmEncryption()))
        val sessionHelper = startSignedInBackendChain(context, store = store)
        runBlocking {
            store.writeHashedUserId("U1")
            store.writeLoginState(session.SessionHelper.LOGGED_IN)
        }
        val viewModel = AccountListViewModel(
            AndroidDeviceInfo(context),
            context,
            AccountsRepository(AccountsDataProvider(context), ProfileRepositoryImpl(db.profileDao(), db.bankAccountDao()), context),
            AccountsPageBuilder(context, UserConfig(context, Gson())),
            sessionHelper,
            AccountsAnalyticsLogger(AnalyticsManager()),
            BiometricRepo(BiometricStore(context), context),
            store
        )
        viewModel.resourceProvider = ResourceProvider(context)
        awaitUntil { viewModel.accountData.value.name.isNotEmpty() }
        val page = viewModel.accountData.value
        assertEquals("Asha Verma", page.name)
        assertEquals("9000000001", page.number)
        assertTrue(page.list.flatMap { it.list }.any { it.type == CardType.LogoutCardType })

        viewModel.fetchAccounts()
        awaitUntil { runBlocking { !sessionHelper.isLoggedIn() } }
        assertFalse(runBlocking { sessionHelper.isLoggedIn() })
    }
}
