/*
 * Holds a singleton action that does nothing when invoked.
 */
package orders.review.confirmdialog

internal object NoOpActionH : () -> Unit {
    private fun doNothing() = Unit

    override fun invoke(): Unit = doNothing()
}
