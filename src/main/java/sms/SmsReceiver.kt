package sms

import smscallback.AdvanceDecliner
import smscallback.BatchConfig

/**
 * Reads a one-time code from an incoming SMS: startRetriever arms the retriever and reports to
 * the init callback, startListening and stopListening attach and detach the result callback.
 */
interface SmsReceiver {
    fun startRetriever(initCallback: AdvanceDecliner)

    fun startListening(resultCallback: BatchConfig)

    fun stopListening(smsListener: BatchConfig)
}
