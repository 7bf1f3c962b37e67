/*
 * Reports the "longitude" attribute: the current location's longitude as a JSON number, or JSON
 * null when no location can be read from the visitor's app context.
 */
package attribute

import android.location.Location
import app.util.LocationHelper
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

class LongitudeAttribute : Attribute("longitude") {
    override suspend fun getValue(visitor: AttributeVisitor): JsonElement {
        val location: Location? = LocationHelper.getLocation(visitor.appContext)
        return if (location != null) JsonPrimitive(location.longitude) else JsonNull.INSTANCE
    }
}
