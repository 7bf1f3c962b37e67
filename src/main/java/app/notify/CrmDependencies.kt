package app.notify

/**
 * Everything the app hands to the CRM SDK when it starts it.
 */
interface CrmDependencies {
    val infoProvider: CrmInfoProvider
    val crmDbContract: CrmDaoContract
    val fcmDataListener: FcmDataContract
    val pnDeliveryListener: NotificationDispatcher
    val crmNetworkContract: NetworkClient
    val crmAnalyticsContract: AnalyticsContract
    val validator: NotificationValidatorResult?
}
