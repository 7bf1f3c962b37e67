/*
 * Shared no-argument callback that does nothing when invoked.
 */
package app.orders.ui

internal object NoOpCallback : Function0<Unit> {
  override fun invoke() {}

}
