/*
 * Turns a stream of optional profile entities into their personal details; each collect subscribes
 * upstream through a fresh MappingCollector wrapping the caller.
 */
package com.valdano.veldevia.login.shared.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.profile4.PersonalDetails
import app.profile4.ProfileEntity

internal class MappingFlow(private val upstream: Flow<ProfileEntity?>) : Flow<PersonalDetails> {
    override suspend fun collect(collector: FlowCollector<PersonalDetails>) = upstream.collect(
        MappingCollector(collector)
    )
}
