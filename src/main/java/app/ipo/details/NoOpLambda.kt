/*
 * Internal no-argument callback that does nothing when it is invoked.
 */
package app.ipo.details

internal object NoOpLambda : () -> Unit {
    override fun invoke() {
        // no-op
    }
}
