/*
 * Sets the tracking field map's valueType entry to FLOAT.
 */
package orders.widgets

import java.util.HashMap

object StopLossTrackingConfig : (HashMap<String, Any?>) -> Unit {
    override fun invoke(fields: HashMap<String, Any?>) {
        fields["valueType"] = "FLOAT"
    }

}
