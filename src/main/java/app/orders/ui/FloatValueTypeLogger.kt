/*
 * Shared parameter filler that sets valueType to FLOAT, leaving other entries untouched.
 */
package app.orders.ui

internal object FloatValueTypeLogger : Function1<HashMap<String, Any>, Unit> {
  override fun invoke(params: HashMap<String, Any>) {
    params["valueType"] = "FLOAT"
  }

}
