/*
 * Supplies the safetyNetScore attribute as the constant 0.5 on every call, without reading
 * anything from the visitor.
 */
package device.attribute

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

class SafetyNetScoreAttribute : Attribute("safetyNetScore") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {

        return JsonPrimitive(0.5)
    }
}
