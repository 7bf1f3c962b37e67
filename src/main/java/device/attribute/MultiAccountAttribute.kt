/*
 * Runs DeviceUtility.checkEnvironment and returns its result as a JSON object for the macct
 * attribute, with a holding the multi-account flag and b its indicator string.
 */
package device.attribute

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import com.valdano.guardian.device.utils.DeviceUtility

class MultiAccountAttribute : Attribute("macct") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        val status = DeviceUtility.checkEnvironment(visitor.appContext)
        val data = JsonObject()
        data.addProperty("a", status.isMulti)
        data.addProperty("b", status.multiIndicator)

        return data
    }
}
