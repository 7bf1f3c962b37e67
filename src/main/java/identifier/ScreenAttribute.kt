package identifier

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

/** The screen's size in pixels and its density in dots per inch. */
class ScreenAttribute : Attribute("scr") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        val metrics = visitor.appContext.resources.displayMetrics
        val data = JsonObject()
        data.addProperty("w", metrics.widthPixels)
        data.addProperty("h", metrics.heightPixels)
        data.addProperty("dpi", metrics.densityDpi)
        return data
    }
}
