/*
 * Launches a caller-supplied Intent unchanged and wraps the returned code and data in an
 * ActivityResult. createIntent goes through the passThroughIntent hook, which returns its input as
 * is.
 */
package app.activity.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

class StartActivityForResult : ActivityResultContract<Intent, ActivityResult>() {

    companion object;

    open fun passThroughIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun createIntent(context: Context, input: Intent): Intent {
        return passThroughIntent(context, input)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}
