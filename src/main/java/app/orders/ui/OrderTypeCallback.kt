/*
 * Ignores its argument and always calls the wrapped callback with "orderType".
 */
package app.orders.ui

internal class OrderTypeCallback(
  private val callback: Function1<String, Unit>
) : Function1<String, Unit> {
  override fun invoke(it: String) {
    callback("orderType")
  }

}
