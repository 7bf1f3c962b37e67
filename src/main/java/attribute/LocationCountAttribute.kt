/*
 * Reports the "locs" attribute by giving the location, possibly null, to
 * DeviceSignals.getMockLocationState and wrapping its result as a JSON primitive, so this
 * attribute never returns JSON null.
 */
package attribute

import android.location.Location
import app.util.LocationHelper
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import device.signals.DeviceSignals

class LocationCountAttribute : Attribute("locs") {
    override suspend fun getValue(visitor: AttributeVisitor): JsonElement {
        val location: Location? = LocationHelper.getLocation(visitor.appContext)
        return JsonPrimitive(DeviceSignals.getMockLocationState(location))
    }
}
