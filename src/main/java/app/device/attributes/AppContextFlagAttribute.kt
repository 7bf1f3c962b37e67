/*
 * Reports the device network type as the attribute "ipm", read from DeviceSignals using the
 * visitor's app context.
 */
package app.device.attributes

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import device.signals.DeviceSignals

class AppContextFlagAttribute : Attribute("ipm") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        // The value is computed fresh on each call and wrapped as a JSON primitive.
        return JsonPrimitive(DeviceSignals.getNetworkType(visitor.appContext))
    }
}
