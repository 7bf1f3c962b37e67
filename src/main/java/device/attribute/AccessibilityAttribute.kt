package device.attribute

import android.accessibilityservice.AccessibilityServiceInfo
import android.view.accessibility.AccessibilityManager
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

/** The ids of the accessibility services that are switched on (apps that can read and drive the screen). */
class AccessibilityAttribute : Attribute("acs") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        val manager = visitor.appContext.getSystemService(AccessibilityManager::class.java)
        val services = JsonArray()
        manager?.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)?.forEach { services.add(it.id) }
        return services
    }
}
