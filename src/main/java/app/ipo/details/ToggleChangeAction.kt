/*
 * Boolean callback that ignores its argument; it is passed as the KYC screen's onBack.
 */
package app.ipo.details

object ToggleChangeAction: (Boolean) -> Unit {
    override fun invoke(isScrolling: Boolean) {
        //do nothing
    }
}
