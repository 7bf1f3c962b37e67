package smscallback

import smserror.SmsError

/**
 * Receives the text of a retrieved SMS, or the reason none came.
 */
interface BatchConfig {
    fun onSmsReceived(message: String)

    fun onSmsError(receiveErrorType: SmsError, error: String)
}
