/*
 * Runs DeviceUtility.checkRootStatus and returns a JSON object for the rck attribute, with a
 * holding the rooted flag.
 */
package device.attribute

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import com.valdano.guardian.device.utils.DeviceUtility

class RootCheckAttribute : Attribute("rck") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        val status = DeviceUtility.checkRootStatus(visitor.appContext)
        val data = JsonObject()
        data.addProperty("a", status.isRooted)
        // b is fixed to a blank string, so only a carries the check's result.
        data.addProperty("b", "")

        return data
    }
}
