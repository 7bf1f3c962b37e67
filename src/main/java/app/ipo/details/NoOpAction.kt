/*
 * Public no-argument callback that does nothing, for optional event slots.
 */
package app.ipo.details

object NoOpAction: () -> Unit {
    override fun invoke() {
        //do nothing
    }
}
