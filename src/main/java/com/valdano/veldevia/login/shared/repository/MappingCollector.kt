package com.valdano.veldevia.login.shared.repository

import kotlinx.coroutines.flow.FlowCollector
import app.profile4.PersonalDetails
import app.profile4.ProfileEntity

// Emits only the personal details that are present; entities without them are skipped.
internal class MappingCollector(private val downstream: FlowCollector<PersonalDetails>) : FlowCollector<ProfileEntity?> {
    /**
     * A null entity (no profile row yet), profileData or personalDetails yields Unit, so nothing is emitted and collection
     * continues.
     */
    override suspend fun emit(value: ProfileEntity?) = value?.profileData?.personalDetails?.run { downstream.emit(this) } ?: Unit
}
