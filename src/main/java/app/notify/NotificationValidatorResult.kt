package app.notify

/**
 * An app-side notification validator handed to the CRM SDK; the app hands none (null).
 */
interface NotificationValidatorResult
