/*
 * Holds profile screen state for one account section. loadSection reads the user ID on the IO
 * dispatcher, then fetchSection collects the repository's profile flow, turns each emission into
 * menu items for the chosen section and writes them into the state flow. Snackbar messages go
 * through the actions flow.
 */
package com.valdano.veldevia.accounts.accountInfo.viewmodel

import account.model.AccountScope as AccountSectionType
import analytics.AccountsAnalyticsLogger
import accounts.profile.ui.ProfileScreenState
import androidx.lifecycle.viewModelScope
import app.profile.menu.AccountMenuFactory
import session.SessionHelper
import app.ui.util.launchInLifecycle
import com.valdano.veldevia.accounts.profile.data.AccountsRepository
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import snackbar.SnackBarMessage

open class AccountsViewModel(
    private val accountsRepository: AccountsRepository,
    private val sessionHelper: SessionHelper,
    private val profileDataTransformer: AccountMenuFactory,
    private val accountsAnalyticsLogger: AccountsAnalyticsLogger,
) : BaseViewModel() {

    /**
     * Starts with loading false, and this class only ever updates uiElements.
     */
    protected val mutableState = MutableStateFlow(ProfileScreenState(loading = false))
    val state: StateFlow<ProfileScreenState> = mutableState

    /**
     * With no replay or buffer, a message emitted while nothing collects is dropped.
     */
    val actions = MutableSharedFlow<SnackBarMessage>()

    init {
        logProfileSectionLoaded()
    }

    private fun logProfileSectionLoaded() {
        logAction("PROFILE_SECTION_LOADED")
    }

    /**
     * The auth factor is read again for every profile emission, and a null profile passes null
     * profileData to the factory.
     */
    private fun fetchSection(userId: String, type: AccountSectionType) = launchInLifecycle {
        accountsRepository.profileFlow(userId).map { switch ->
            val identifierType = sessionHelper.getAuthFactor()
            when (type) {
                AccountSectionType.Profile -> profileDataTransformer.buildProfileItems(
                    switch?.profileData,
                    identifierType
                )

                // AccountInfo wraps its single depository result in a one-element list.
                AccountSectionType.AccountInfo -> listOf(profileDataTransformer.buildDepositoryItems(
                    switch?.profileData,
                    identifierType
                ))
            }
        }.collectLatest {
            mutableState.update { state ->
                state.copy(uiElements = it)
            }
        }
    }

    fun loadSection(type: AccountSectionType) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null user ID means nothing is fetched and the state is left unchanged.
            sessionHelper.getUserId()?.also {
                fetchSection(it, type)
            }
        }
    }

    fun logAction(actionName: String) {
        accountsAnalyticsLogger.logEvent(actionName)
    }

    fun handleAction(state: SnackBarMessage) {
        viewModelScope.launch {
            actions.emit(state)
        }
    }
}
