/*
 * An Attribute built with "vcs" whose value is DeviceSignals.getAudioMode for the visitor's
 * application context, wrapped as a JSON primitive.
 */
package app.guardian.attribute

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import device.signals.DeviceSignals

class VersionCompatibilityAttribute : Attribute("vcs") {
    override suspend fun getValue(visitor: AttributeVisitor): JsonElement {
        return JsonPrimitive(DeviceSignals.getAudioMode(visitor.appContext))
    }
}
