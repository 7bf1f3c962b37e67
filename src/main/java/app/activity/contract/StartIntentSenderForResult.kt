/*
 * Wraps an IntentSenderRequest in an Intent that carries the intent-sender request action, with
 * the request itself as an extra. createIntent builds it through buildIntentSenderRequest, and
 * parseResult reports the returned code and data unchanged as an ActivityResult.
 */
package app.activity.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.IntentSenderRequest

class StartIntentSenderForResult : ActivityResultContract<IntentSenderRequest, ActivityResult>() {

    companion object;

    open fun buildIntentSenderRequest(context: Context, input: IntentSenderRequest): Intent {
        return Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
            .putExtra("androidx.activity.result.contract.extra.INTENT_SENDER_REQUEST", input)
    }

    override fun createIntent(context: Context, input: IntentSenderRequest): Intent {
        return buildIntentSenderRequest(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
