package device.attribute

import android.provider.Settings
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

/** Whether developer options are on ("a") and USB debugging is on ("b"). */
class DeveloperModeAttribute : Attribute("devm") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        val resolver = visitor.appContext.contentResolver
        val data = JsonObject()
        data.addProperty("a", Settings.Global.getInt(resolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0)
        data.addProperty("b", Settings.Global.getInt(resolver, Settings.Global.ADB_ENABLED, 0) != 0)
        return data
    }
}
