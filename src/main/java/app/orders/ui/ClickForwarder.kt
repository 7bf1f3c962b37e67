/*
 * Adapts a no-argument click callback to a String callback, ignoring the string.
 */
package app.orders.ui

internal class ClickForwarder(
  private val onClick: Function0<Unit>
) : Function1<String, Unit> {
  override fun invoke(it: String) {
    onClick()
  }

}
