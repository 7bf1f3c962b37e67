/*
 * Wraps a single Bullhorn SubsystemType value as an immutable value.
 */
package app.crm.profile

import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType

data class BullhornProfile(
    val bullhornSubsystemType: SubsystemType
)
