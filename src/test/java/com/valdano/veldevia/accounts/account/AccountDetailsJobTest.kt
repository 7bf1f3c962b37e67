package com.valdano.veldevia.accounts.account

import accounts.profile.ui.ProfileItem
import accountsdata.AccountsDataProvider
import analytics.AccountsAnalyticsLogger
import analytics.AnalyticsManager
import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.crashlytics.CrashReporter
import app.profile.menu.AccountMenuFactory
import app.session2.SessionStore
import com.valdano.database.AppDatabase
import com.valdano.veldevia.accounts.accountInfo.viewmodel.AccountsViewModel
import com.valdano.veldevia.accounts.bankAccounts.viewmodel.BankAccountsViewModel
import com.valdano.veldevia.accounts.profile.data.AccountsRepository
import com.valdano.veldevia.accounts.profile.viewmodel.ProfileViewModel
import crypto.AesGcmEncryption
import crypto.EncryptionFacade
import kotlinx.coroutines.runBlocking
import network.idleUntil
import network.startSignedInBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import profile.repository.ProfileRepositoryImpl
import resources.ResourceProvider

/**
 * The profile, bank accounts and account information pages show the signed-in
 * account's details, as the account menu's sync stored them from the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AccountDetailsJobTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).allowMainThreadQueries().build()
    private val store = SessionStore(context, EncryptionFacade(AesGcmEncryption()))
    private val sessionHelper = startSignedInBackendChain(context, store = store)
    private val repository = AccountsRepository(AccountsDataProvider(context), ProfileRepositoryImpl(db.profileDao(), db.bankAccountDao()), context)
    private val menuFactory = AccountMenuFactory(context, ResourceProvider(context), CrashReporter())
    private val logger = AccountsAnalyticsLogger(AnalyticsManager())

    @After
    fun stop() {
        db.close()
        stopBackendChain()
    }

    private fun synced() = runBlocking {
        store.writeHashedUserId("U1")
        store.writeLoginState(session.SessionHelper.LOGGED_IN)
        repository.syncProfile("U1")
        // The demat details show only to a user past the second factor (the sync's token refresh
        // stored its own level).
        store.writeUserAuthLevel(app.auth.AuthFactor.SECOND_FACTOR.label)
    }

    private fun details(items: () -> List<List<ProfileItem>>): List<ProfileItem> {
        idleUntil { items().flatten().any { it !is ProfileItem.TitleItem } }
        return items().flatten()
    }

    @Test
    fun profileShowsTheAccountsMobileNumber() {
        synced()
        val viewModel = ProfileViewModel(repository, sessionHelper, menuFactory, logger)
        viewModel.loadSection(account.model.AccountScope.Profile)
        val rows = details { viewModel.state.value.uiElements }
        assertTrue(rows.toString(), rows.any { it is ProfileItem.PersonalDetailsItem && it.details == "9000000001" })
    }

    @Test
    fun bankAccountsListThePrimaryAccount() {
        synced()
        val viewModel = BankAccountsViewModel(repository, menuFactory, sessionHelper, logger)
        val rows = details { viewModel.uiState.value.uiElements }
        assertTrue(rows.toString(), rows.any { it is ProfileItem.BankAccountItem && it.isPrimary })
    }

    @Test
    fun accountInformationShowsTheDematAccount() {
        synced()
        val viewModel = AccountsViewModel(repository, sessionHelper, menuFactory, logger)
        viewModel.loadSection(account.model.AccountScope.AccountInfo)
        val rows = details { viewModel.state.value.uiElements }
        assertTrue(rows.toString(), rows.any { it is ProfileItem.PersonalDetailsItem && it.details == "12000000" })
    }
}
