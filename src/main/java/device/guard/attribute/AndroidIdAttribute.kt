/*
 * Reports, under attribute key fact2, the secure setting android_id, read through the app
 * context's content resolver and wrapped as a JSON string.
 */
package device.guard.attribute

import android.provider.Settings
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

class AndroidIdAttribute : Attribute("fact2") {
    override suspend fun getValue(visitor: AttributeVisitor): JsonElement = try {
        JsonPrimitive(
            Settings.Secure.getString(
                visitor.appContext.contentResolver,
                "android_id",
            )
        )
    } catch (throwable: Throwable) {
        visitor.deviceGuardLogger.log(
            "f2",
            "f2 threw error"
        )
        JsonPrimitive("NA")
    }
}
