package device.attribute

import android.os.Build
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

/** Whether the build's own fields name an emulator (generic fingerprint, emulator hardware or product). */
class EmulatorAttribute : Attribute("emulator") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        val isEmulator = Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.HARDWARE in listOf("goldfish", "ranchu") || Build.PRODUCT.contains("sdk") ||
            Build.MODEL.contains("Emulator") || Build.MANUFACTURER.contains("Genymotion")
        return JsonPrimitive(isEmulator)
    }
}
