package device.attribute

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import java.io.File

/** The files of root-hiding and hooking tools that exist on the device, as a list of their paths. */
class SuspiciousPathAttribute : Attribute("spth") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        val found = JsonArray()
        suspiciousPaths.filter { File(it).exists() }.forEach(found::add)
        return found
    }

    private val suspiciousPaths = listOf(
        "/sbin/.magisk", "/data/adb/magisk", "/data/adb/modules", "/cache/magisk.log",
        "/system/framework/XposedBridge.jar", "/data/local/tmp/frida-server", "/data/local/tmp/re.frida.server",
    )
}
