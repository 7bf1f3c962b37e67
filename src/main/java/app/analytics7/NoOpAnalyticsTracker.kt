/*
 * Takes payload callbacks and ignores all of their arguments.
 */
package app.analytics7

import app.payload.PayloadListener
import app.payload.ResultPayload

/**
 * Use it where a PayloadListener is required but nothing should be tracked.
 */
class NoOpAnalyticsTracker : PayloadListener {
    override fun onPayload(
        category: String,
        action: String,
        payload: ResultPayload?,
        flag: Boolean
    ) {
    }
}
