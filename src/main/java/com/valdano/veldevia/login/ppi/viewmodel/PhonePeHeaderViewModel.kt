/*
 * Keeps a header model of user name, mobile number and profile image URL, filled from the
 * repository's profile stream while the login state equals 1. Loading starts in the constructor,
 * and the header fills in once both streams have emitted; until then uiState holds a default
 * PhonePeHeaderModel.
 */
package com.valdano.veldevia.login.ppi.viewmodel

import api.model.PhonePeHeaderModel
import app.auth.AuthFactor
import app.profile3.ImageUrlBuilder
import app.profile4.PersonalDetails
import session.SessionHelper
import app.ui.util.empty
import app.ui.util.launchInLifecycleScope
import user.UserRepository
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import com.valdano.veldevia.common.util.toTitleCase
import com.valdano.veldevia.login.shared.repository.MappingFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.update

public class PhonePeHeaderViewModel(
    private val userRepository: UserRepository,
    private val userSession: SessionHelper,
) : BaseViewModel() {

    private val mutableState = MutableStateFlow(PhonePeHeaderModel())

    public val uiState: StateFlow<PhonePeHeaderModel> = mutableState

    init {
        loadProfile()
    }

    private fun loadProfile() = this.launchInLifecycleScope {
        val sessionFlow = userSession.loginStateFlow()
        val profileFlow = MappingFlow(userRepository.observeProfile())

        // combine waits for a first value from each stream, then re-emits on any change.
        // collectLatest drops an unfinished handler when a newer pair arrives, and pairs with any
        // other login state leave the header unchanged.
        combine(sessionFlow, profileFlow) { sessionState, personalDetails ->
            Pair(sessionState, personalDetails)
        }
            .flowOn(Dispatchers.IO)
            .collectLatest { (sessionState, details) ->
                if (sessionState == 1) {
                    updateHeader(details)
                }
            }
    }

    private fun updateHeader(details: PersonalDetails) {
        // A null name or number becomes an empty string rather than null.
        mutableState.update { state ->
            state.copy(
                userName = details.name?.toTitleCase() ?: String.empty(),
                mobileNumber = details.mobileNumber ?: String.empty(),
                profileImageUrl = ImageUrlBuilder.buildUrl(details.profileImageId),
            )
        }
    }
}
