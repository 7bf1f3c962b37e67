/*
 * A base for handlers that open deeplinks or intents and then act on a PaymentResult for a payment
 * mode. The open methods only store the result callback, which other code can read but only these
 * methods can set.
 */
package payment2

import android.content.Intent
import app.callbacks3.IndexedCallback
import app.callbacks3.StringCallback
import app.payment2.PaymentMode

abstract class DeeplinkHandler {

    var intentResultCallback: IndexedCallback? = null
        private set

    var deeplinkResultCallback: StringCallback? = null
        private set

    /**
     * An override that skips the super call leaves the stored deeplink callback unset or stale.
     */
    open fun openDeeplink(deeplink: String, resultCallback: StringCallback) {
        deeplinkResultCallback = resultCallback
    }

    open fun openIntent(intent: Intent, resultCallback: IndexedCallback) {
        intentResultCallback = resultCallback
    }

    abstract fun handle(result: PaymentResult, paymentMode: PaymentMode)
}
