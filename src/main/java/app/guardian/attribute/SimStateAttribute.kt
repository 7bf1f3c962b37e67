/*
 * An Attribute built with "cs" whose value is DeviceSignals.getCallState2 for the visitor's
 * application context, wrapped as a JSON primitive.
 */
package app.guardian.attribute

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import device.signals.DeviceSignals

class SimStateAttribute : Attribute("cs") {
    override suspend fun getValue(visitor: AttributeVisitor): JsonElement {
        return JsonPrimitive(DeviceSignals.getCallState2(visitor.appContext))
    }
}
