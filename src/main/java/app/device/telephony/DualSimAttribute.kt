/*
 * Reports, as a JSON boolean, whether the device has exactly two active SIM subscriptions. It
 * answers false when phone-state permission is denied.
 */
package app.device.telephony

import com.google.gson.JsonElement
import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.telephony.SubscriptionManager
import androidx.core.content.ContextCompat
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor

class DualSimAttribute : Attribute(key = "dualSim") {

  override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
    return JsonPrimitive(visitor.appContext.hasDualSim())
  }

  private fun Context.hasDualSim(): Boolean {
    // Check we have permissions
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
      == PackageManager.PERMISSION_DENIED
    ) return false
    // Get the SubscriptionManager
    val subscriptionManager =
      getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
    // Only a count of exactly two gives true; one, three or a null list all give false.
    return subscriptionManager.activeSubscriptionInfoList?.size == 2
  }
}
