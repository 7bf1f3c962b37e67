package device.attribute

import android.app.KeyguardManager
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

/** Whether the device is locked by a PIN, pattern or password. */
class DeviceSecureAttribute : Attribute("dsec") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        val keyguard = visitor.appContext.getSystemService(KeyguardManager::class.java)
        return JsonPrimitive(keyguard?.isDeviceSecure == true)
    }
}
