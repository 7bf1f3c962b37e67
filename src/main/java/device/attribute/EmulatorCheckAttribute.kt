package device.attribute

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import java.io.File

/** Whether an emulator's device files exist: {"a": found, "b": the first one found, or ""}. */
class EmulatorCheckAttribute : Attribute("eck") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        val indicator = emulatorFiles.firstOrNull { File(it).exists() }
        val data = JsonObject()
        data.addProperty("a", indicator != null)
        data.addProperty("b", indicator ?: "")
        return data
    }

    private val emulatorFiles = listOf("/dev/qemu_pipe", "/dev/socket/qemud", "/dev/goldfish_pipe", "/sys/qemu_trace")
}
