/*
 * Fills a validation-error map, tagging its value type as FLOAT.
 */
package orders.widgets

object ValueTypeInitializer : (java.util.HashMap<String, String>) -> Unit {
    override fun invoke(map: java.util.HashMap<String, String>) {
        map["valueType"] = "FLOAT"
    }
}
