/*
 * Implements SmsReceiver with the Play services SMS Retriever client and the broadcast receiver
 * above. startRetriever asks the client to start waiting for a message and reports the result to
 * an AdvanceDecliner. startListening registers the receiver for SMS_RETRIEVED broadcasts and hands
 * it the callback. stopListening removes that callback and unregisters. The registered flag keeps
 * registration and unregistration paired.
 */
package app.sms

import android.content.Context
import android.content.IntentFilter
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import sms.SmsReceiver
import smscallback.AdvanceDecliner
import smscallback.BatchConfig
import smserror.InitError

class SmsRetriever(
    private val context: Context,
    private val broadcastReceiver: SmsBroadcastReceiver
) : SmsReceiver {

    private var registered = false

    companion object {
    }

    override fun startRetriever(initCallback: AdvanceDecliner) {
        val client = com.google.android.gms.auth.api.phone.SmsRetriever.getClient(context)
        val task: Task<Void> = client.startSmsRetriever()

        task.addOnSuccessListener { initCallback.onInitialized() }
        task.addOnFailureListener {
            initCallback.onInitFailed(InitError.RETRIEVER_API_ERROR)
        }
    }

    override fun stopListening(smsListener: BatchConfig){
        broadcastReceiver.removeResultCallback(smsListener)
        if(registered) {
            try {
                context.unregisterReceiver(broadcastReceiver)
            } finally {
                // The flag is cleared even if unregistering throws, so a later startListening
                // registers again.
                registered = false
            }
        }
    }

    override fun startListening(resultCallback: BatchConfig){
        // While the receiver is already registered, the callback passed here is not added.
        if(!registered){
            broadcastReceiver.addResultCallback(resultCallback)
            try {
                // Only senders holding the SEND permission can reach the receiver, and
                // RECEIVER_EXPORTED lets broadcasts from outside this app arrive.
                ContextCompat.registerReceiver(
                    context,
                    broadcastReceiver,
                    IntentFilter("com.google.android.gms.auth.api.phone.SMS_RETRIEVED"),
                    "com.google.android.gms.auth.api.phone.permission.SEND",
                    null,
                    ContextCompat.RECEIVER_EXPORTED
                )
            } finally {
                registered = true
            }
        }
    }
}
