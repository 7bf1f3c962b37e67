package app.notify

/**
 * An app-side hook handed to the CRM SDK (CrmDependencies.validator): the push service tells it
 * when the push token changes. The app hands none (null).
 */
interface NotificationValidatorResult {
    fun onTokenRefreshed()
}
