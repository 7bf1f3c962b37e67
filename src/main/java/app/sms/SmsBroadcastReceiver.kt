/*
 * Passes SMS Retriever broadcasts on to a set of BatchConfig callbacks that callers add and
 * remove. onReceive reads the status extra of an SMS_RETRIEVED intent. On success, every callback
 * gets the message text, or gets an EMPTY_MESSAGE error when the text is null or empty. On
 * timeout, every callback gets a TIMEOUT error.
 */
package app.sms

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import smscallback.BatchConfig
import smserror.SmsError

class SmsBroadcastReceiver : BaseSmsBroadcastReceiver() {
   /**
    * Because this is a set, adding the same callback twice keeps one entry, so each event reaches
    * it once.
    */
   private var callbacks = mutableSetOf<BatchConfig>()

    fun removeResultCallback(resultCallback: BatchConfig){
        callbacks.remove(resultCallback)
    }

    fun addResultCallback(resultCallback: BatchConfig){
        callbacks.add(resultCallback)
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        super.onReceive(context, intent)

        // A null intent or any other action runs no callback.
        if("com.google.android.gms.auth.api.phone.SMS_RETRIEVED" == intent?.action){
            val extras: Bundle? = intent?.extras
            val status: Status = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_STATUS") as Status

            // Status codes other than SUCCESS and TIMEOUT reach no callback.
            when (status.statusCode) {
                CommonStatusCodes.SUCCESS -> {
                    val message = extras?.get("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE") as String?

                    if(message.isNullOrEmpty()){
                        callbacks.forEach {
                            it.onSmsError(SmsError.EMPTY_MESSAGE, "")
                        }
                    }else{
                        callbacks.forEach { config ->
                            config.onSmsReceived(message)
                        }
                    }
                }
                CommonStatusCodes.TIMEOUT -> callbacks.forEach { config ->
                    config.onSmsError(SmsError.TIMEOUT, "")
                }
            }
        }
    }
}
