/*
 * Reports the device's latitude under the attribute name "latitude", read through LocationHelper
 * with the visitor's application context.
 */
package location

import app.util.LocationHelper
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

class LatitudeAttribute : Attribute("latitude") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement {
        val location = LocationHelper.getLocation(visitor.appContext)
        // With no location available the attribute is JSON null instead of a number.
        return location?.latitude?.let { JsonPrimitive(it) } ?: JsonNull.INSTANCE
    }

}
