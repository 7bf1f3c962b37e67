/*
 * Holds process-wide CRM dependencies, the Galvoza profile, the Bullhorn subsystem type and core,
 * and a per-type handler lookup. initialize must run before any lateinit property is read, or
 * Kotlin throws UninitializedPropertyAccessException.
 */
package com.valdano.galvoza.core

import app.bullhorn3.BullhornSubsystem
import com.valdano.bullhorn.api.datasource.network.model.message.enums.SubsystemType
import app.notify.CrmDependencies
import app.galvoza.processor.CastProcessor as PlacementHandler
import app.notification.model.NotificationType
import app.crm.profile.CRMInitData
import app.crm.profile.GalvozaProfile

object GalvozaRegistry {

    lateinit var crmContracts: CrmDependencies

    lateinit var galvozaProfile: GalvozaProfile

    lateinit var bullhornSubsystemType: SubsystemType

    lateinit var bullhornCore: BullhornSubsystem

    private val handlers = HashMap<NotificationType, PlacementHandler>()

    /**
     * Returns null for any notification type that has no handler in the map.
     */
    fun getHandler(type: NotificationType): PlacementHandler? {
        return handlers[type]
    }

    /**
     * Calling this again overwrites every stored value.
     */
    fun initialize(
        crmInitData: CRMInitData,
        crmContract: CrmDependencies,
        bullhornCore: BullhornSubsystem
    ) {
        this.crmContracts = crmContract
        this.galvozaProfile = crmInitData.galvozaProfile
        this.bullhornSubsystemType = crmInitData.bullhornProfile.bullhornSubsystemType
        this.bullhornSubsystemType = crmInitData.bullhornProfile.bullhornSubsystemType
        this.bullhornCore = bullhornCore
    }
}
