/*
 * Decides whether a LocalNotification may be accepted for a tenant, returning a pass flag together
 * with the PlacementError of the first check that failed. validate runs the checks in a fixed
 * order, so a notification that fails several of them reports only the earliest. The checks read
 * the tenant's allowed placement list from preferences, the clock through networkContract and the
 * notification's own placements.
 */
package com.valdano.galvoza.core.local

import com.valdano.galvoza.core.GalvozaUtils
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreference
import com.valdano.galvoza.core.datasource.config.CrmNotificationPreferences
import com.valdano.galvoza.core.datasource.config.loadLocalTenantValue
import com.valdano.galvoza.core.isTemplateSupported
import com.valdano.galvoza.db.dao.MsgDao
import retry.policy.NoneRetry
import app.inbox.model.PlacementType
import app.placement2.PlacementError
import app.notify.NetworkClient
import app.notification.model.LocalNotification
import app.notification.model.NotificationType

/**
 * Runtime validator for [LocalNotification] objects.
 */
class LocalNotificationValidator(
    private val networkContract: NetworkClient,
    private val messageDao: MsgDao,
    configProvider: CrmNotificationPreferences
) {

    /**
     * The preferences reference is taken once, when the validator is built.
     */
    private val configRepository: CrmNotificationPreference = configProvider.preferences

    private val inboxTypes = setOf(
        PlacementType.INBOX.name,
        PlacementType.DRAWER.name
    )

    /**
     * Every placement scope must be INBOX or DRAWER. An empty placement list passes this check,
     * and it also passes hasValidTemplates.
     */
    private fun isSupportedPlacement(
        localNotification: LocalNotification
    ): Boolean = inboxTypes.containsAll(
        localNotification.placements.map { it.scope.name }
    )

    private fun hasValidTemplates(
        localNotification: LocalNotification
    ): Boolean = localNotification.placements.all {
        isTemplateSupported(it.scope.name, it.template)
    }

    /**
     * Uses <=, so a notification whose latest time equals the current reading already counts as
     * expired.
     */
    private fun isExpired(
        localNotification: LocalNotification
    ): Boolean =
        GalvozaUtils.getLatestNotificationTime(localNotification, networkContract) <= networkContract.getTimeoutMillis()

    /**
     * A tenant with no configured value is rejected; otherwise every placement scope must appear
     * in its list.
     */
    private suspend fun isTenantAllowed(
        tenant: NotificationType,
        localNotification: LocalNotification
    ):Boolean = loadLocalTenantValue(
        configRepository = configRepository,
        local = tenant.type
    )?.containsAll(localNotification.placements.map { it.scope.name }) ?: false

    /**
     * Only the first DrawerPlacement is examined. It fails when its deferment is missing or is a
     * NoneRetry and it also sets assertRender. For example, a null deferment with assertRender
     * true is rejected, while any other deferment passes.
     */
    private fun hasDeferredRender(
        localNotification: LocalNotification
    ): Boolean {
        val drawer = localNotification.placements
            .firstOrNull { it is LocalNotification.Placement.DrawerPlacement }
                as? LocalNotification.Placement.DrawerPlacement ?: return false
        return (drawer.deferment == null || drawer.deferment is NoneRetry) &&
                drawer.properties?.assertRender == true
    }

    /**
     * True when the value MsgDao's getStatus returns for the id equals tenant.type.
     */
    suspend fun isCrmMessageOwnedBy(
        tenant: NotificationType,
        crmMessageId: String
    ): Boolean = messageDao.getStatus(crmMessageId) == tenant.type

    suspend fun validate(
        localNotification: LocalNotification,
        tenant: NotificationType
    ): Pair<Boolean, PlacementError> = when {
        tenant.type != localNotification.tenantType -> false to PlacementError.TENANT_MISMATCH
        !isSupportedPlacement(localNotification) -> false to PlacementError.UNSUPPORTED_PLACEMENT
        !isTenantAllowed(tenant, localNotification) -> false to PlacementError.UNAUTHORISED_TENANT
        isExpired(localNotification) -> false to PlacementError.ALREADY_EXPIRED
        !hasValidTemplates(localNotification) -> false to PlacementError.TEMPLATE_INVALID
        hasDeferredRender(localNotification) -> false to PlacementError.RENDER_CALLBACK_ONLY_FOR_DEFERRED_NOTIFS
        else -> true to PlacementError.NONE
    }
}
