/*
 * Reports one boolean saying whether the device looks rooted, using the RootBeer library under the
 * alias RootDetector. detectRootStatus runs the library's isRooted checks first and runs the
 * native check only when those find nothing and the native library loads. getValue maps only
 * ROOTED to true, so UNKNOWN and the exception case both become false.
 */
package device.attribute

import android.content.Context
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import com.scottyab.rootbeer.RootBeer as RootDetector

class RootedAttribute : Attribute("rooted") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        val status = detectRootStatus(visitor.appContext)

        return JsonPrimitive(status == "ROOTED")
    }

    private fun detectRootStatus(context: Context): String {
        return try {
            val rootDetector = RootDetector(context)
            rootDetector.setLogging(false)

            if (rootDetector.isRooted()) {
                "ROOTED"
            } else if (rootDetector.canLoadNativeLibrary()) {
                if (rootDetector.checkForRootNative()) {
                    "ROOTED"
                } else {
                    "NOT_ROOTED"
                }
            } else {
                "UNKNOWN"
            }
        } catch (e: Exception) {
            "NOT_NATIVE_LIB"
        }
    }

    companion object
}
