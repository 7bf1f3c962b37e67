package identifier

import android.os.Build
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

/** The build's identifying fields (board, brand, device, hardware, product, build id and fingerprint). */
class BuildInfoAttribute : Attribute("bi") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        val data = JsonObject()
        data.addProperty("board", Build.BOARD)
        data.addProperty("brand", Build.BRAND)
        data.addProperty("device", Build.DEVICE)
        data.addProperty("hardware", Build.HARDWARE)
        data.addProperty("product", Build.PRODUCT)
        data.addProperty("id", Build.ID)
        data.addProperty("fingerprint", Build.FINGERPRINT)
        return data
    }
}
