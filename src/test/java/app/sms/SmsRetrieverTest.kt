package app.sms

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import smscallback.BatchConfig
import smserror.SmsError

/** SMS OTP auto-read: which retrieved broadcasts reach the listening screen, and when. */
@RunWith(RobolectricTestRunner::class)
class SmsRetrieverTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    private class Recorder : BatchConfig {
        val events = mutableListOf<String>()
        override fun onSmsReceived(message: String) {
            events += "sms:$message"
        }

        override fun onSmsError(receiveErrorType: SmsError, error: String) {
            events += "error:$receiveErrorType"
        }
    }

    private fun retrieved(statusCode: Int, message: String? = null, action: String = RETRIEVED) =
        Intent(action).putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status(statusCode))
            .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", message)

    @Test
    fun retrievedMessagesTimeoutsAndOtherStatuses() {
        val receiver = SmsBroadcastReceiver()
        val recorder = Recorder()
        receiver.addResultCallback(recorder)

        receiver.onReceive(context, retrieved(CommonStatusCodes.SUCCESS, "Your OTP is 123456"))
        receiver.onReceive(context, retrieved(CommonStatusCodes.SUCCESS, ""))
        receiver.onReceive(context, retrieved(CommonStatusCodes.TIMEOUT))
        receiver.onReceive(context, retrieved(CommonStatusCodes.API_NOT_CONNECTED, "ignored"))
        receiver.onReceive(context, retrieved(CommonStatusCodes.SUCCESS, "other action", action = "some.OTHER"))

        assertEquals(listOf("sms:Your OTP is 123456", "error:EMPTY_MESSAGE", "error:TIMEOUT"), recorder.events)
    }

    @Test
    fun listeningRegistersOnceAndStoppingDetaches() {
        val receiver = SmsBroadcastReceiver()
        val retriever = SmsRetriever(context, receiver)
        val first = Recorder()
        val second = Recorder()

        retriever.startListening(first)
        // Already registered: the second listener is not attached.
        retriever.startListening(second)
        assertEquals(1, shadowOf(context).registeredReceivers.count { it.broadcastReceiver === receiver })
        receiver.onReceive(context, retrieved(CommonStatusCodes.SUCCESS, "111111"))
        assertEquals(listOf("sms:111111"), first.events)
        assertTrue(second.events.isEmpty())

        retriever.stopListening(first)
        assertTrue(shadowOf(context).registeredReceivers.none { it.broadcastReceiver === receiver })
        receiver.onReceive(context, retrieved(CommonStatusCodes.SUCCESS, "222222"))
        assertEquals(listOf("sms:111111"), first.events)
    }

    private companion object {
        const val RETRIEVED = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
    }
}
