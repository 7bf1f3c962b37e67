/*
 * Bundles the info provider, data access, push data, delivery, network and analytics parts into
 * one dependency set for the notification module. Each part comes in through the constructor and
 * is exposed unchanged.
 */
package crm2

import app.notify.AnalyticsContract
import app.notify.CrmDaoContract
import app.notify.CrmDependencies
import app.notify.CrmInfoProvider
import app.notify.FcmDataContract
import app.notify.NetworkClient
import app.notify.NotificationDispatcher
import app.notify.NotificationValidatorResult

class CrmComponents(
    override val infoProvider: CrmInfoProvider,
    override val crmDbContract: CrmDaoContract,
    override val fcmDataListener: FcmDataContract,
    override val pnDeliveryListener: NotificationDispatcher,
    override val crmNetworkContract: NetworkClient,
    override val crmAnalyticsContract: AnalyticsContract
) : CrmDependencies {
    /**
     * This has no backing field and returns null on every read, so this dependency set never
     * supplies a validator.
     */
    override val validator: NotificationValidatorResult?
        get() = null
}
