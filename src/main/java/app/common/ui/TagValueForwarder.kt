/*
 * Passes each tag to the callback, with the name from the captured failed order result.
 */
package app.common.ui

import app.delivery.OrderResult

internal class TagValueForwarder(
    private val onForward: (String, String) -> Unit,
    private val result: OrderResult.Failure
) : (String) -> Unit {
    override fun invoke(tag: String) {
        onForward(tag, result.data.name)
    }
}
