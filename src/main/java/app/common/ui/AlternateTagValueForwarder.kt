/*
 * Passes each received tag to the callback, together with the name carried by the captured
 * successful order result.
 */
package app.common.ui

import app.delivery.OrderResult

internal class AlternateTagValueForwarder(
    private val onForward: (String, String) -> Unit,
    private val result: OrderResult.Success
) : (String) -> Unit {
    override fun invoke(tag: String) {
        onForward(tag, result.data.name)
    }
}
