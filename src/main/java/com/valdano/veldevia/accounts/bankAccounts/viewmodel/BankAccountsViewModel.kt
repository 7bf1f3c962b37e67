/*
 * Keeps a profile screen state listing the user's linked bank accounts and logs an analytics event
 * each time that list loads. On creation it reads the user id from the session helper and, only
 * when one exists, starts collecting the repository's account flow. Each emission replaces
 * uiElements with a single bank-items element built by the menu factory and then logs the account
 * count. The state starts with loading false and is exposed read-only as uiState.
 */
package com.valdano.veldevia.accounts.bankAccounts.viewmodel

import analytics.AccountsAnalyticsLogger
import androidx.lifecycle.viewModelScope
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.accounts.profile.data.AccountsRepository
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.profile.menu.AccountMenuFactory
import session.SessionHelper
import accounts.profile.ui.ProfileScreenState

class BankAccountsViewModel(
    private val accountsRepository: AccountsRepository,
    private val profileDataTransformer: AccountMenuFactory,
    private val sessionHelper: SessionHelper,
    private val accountsAnalyticsLogger: AccountsAnalyticsLogger
) : BaseViewModel() {

    private val mutableState = MutableStateFlow(ProfileScreenState(loading = false))
    val uiState: StateFlow<ProfileScreenState> = mutableState

    init {
        // If getUserId returns null, no collection starts and uiState keeps its initial state.
        launchInLifecycle {
            sessionHelper.getUserId()?.let {
                fetchAccounts(it)
            }
        }
    }

    private fun fetchAccounts(userId: String) = viewModelScope.launch {
        // Collection runs inside viewModelScope, so every later emission of the flow updates the
        // state again.
        accountsRepository.bankAccountsFlow(userId).collect { accounts ->
            mutableState.update {
                // A null emission is treated as an empty list, so the single bank-items element is
                // built from no accounts and the logged count is 0.
                it.copy(
                    uiElements = listOf(profileDataTransformer.buildBankItems(
                        accounts.orEmpty().map { account -> account.bankAccount }
                    ))
                )
            }
            // The event is logged on every emission, not only the first; two emissions of three
            // accounts log it twice with 3.
            logLinkedAccountsLoaded(accounts.orEmpty().size)
        }
    }

    private fun logLinkedAccountsLoaded(accounts: Int) {
        val analyticsMap = hashMapOf("numberOfAccountsLinked" to accounts)
        accountsAnalyticsLogger.logEvent("LINKED_BANK_ACCOUNTS_LOADED", analyticsMap)
    }
}
