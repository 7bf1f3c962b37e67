/*
 * Reports the "confidence" attribute as a fixed 0.8 whenever a location can be read from the
 * visitor's app context, and as JSON null when none is available.
 */
package attribute

import android.location.Location
import app.util.LocationHelper
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

class ConfidenceAttribute : Attribute("confidence") {
    override suspend fun getValue(visitor: AttributeVisitor): JsonElement {
        val location: Location? = LocationHelper.getLocation(visitor.appContext)
        return if (location != null) JsonPrimitive(0.8) else JsonNull.INSTANCE
    }
}
