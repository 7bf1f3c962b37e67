/*
 * Builds a JSON array describing each active SIM subscription's carrier name and mobile country
 * and network codes. It returns JSON null when phone-state permission is denied or the
 * subscription list is null. getValue calls getTowers, which hands off to getSimInfoList. That
 * method reads the SubscriptionManager and maps each subscription to a SimInfo, whose remaining
 * fields keep their fixed defaults.
 */
package app.device.telephony

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.SubscriptionManager
import androidx.core.content.ContextCompat
import com.google.gson.JsonNull
import com.google.gson.annotations.SerializedName
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import app.util.toJsonArray

class TowersAttribute : Attribute(key = "towers") {

  public override suspend fun getValue(visitor: AttributeVisitor): com.google.gson.JsonElement {
    val towers: List<SimInfo>? = visitor.appContext.getTowers()
    // An empty subscription list still becomes an empty array, so "no active SIMs" stays distinct
    // from the null cases.
    return if (towers == null) JsonNull.INSTANCE else towers.toJsonArray()
  }

  private fun Context.getTowers(): List<SimInfo>? {
    return getSimInfoList()
  }

  private fun Context.getSimInfoList(): ArrayList<SimInfo>? {
    return if (ContextCompat.checkSelfPermission(
        this,
        Manifest.permission.READ_PHONE_STATE,
      )
      == PackageManager.PERMISSION_DENIED
    ) {
      null
    } else {
      val subscriptionManager =
        getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
      val infoList =
        subscriptionManager.activeSubscriptionInfoList ?: return null
      val simInfoList = ArrayList<SimInfo>()
      infoList.forEach {
        val simInfo =
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            SimInfo(
              provider = it.carrierName?.toString() ?: "Unknown",
              mcc = it.mccString,
              mnc = it.mncString,
            )
          } else {
            SimInfo(
              provider = it.carrierName?.toString() ?: "Unknown",
              mcc = it.mcc.toString(),
              mnc = it.mnc.toString(),
            )
          }

        simInfoList.add(simInfo)
      }
      simInfoList
    }
  }

  /**
   * The serialized names match the property names. cellId, lac, newRadioCellId, signalStrength and
   * age are never passed by getSimInfoList, so they always carry the defaults shown here.
   */
  data class SimInfo(
    @SerializedName("provider")
    val provider: String,
    @SerializedName("mcc")
    val mcc: String? = "",
    @SerializedName("mnc")
    val mnc: String? = "",
    @SerializedName("cellId")
    val cellId: Int = 1,
    @SerializedName("lac")
    val lac: Int = 1,
    @SerializedName("newRadioCellId")
    val newRadioCellId: Int = 1,
    @SerializedName("signalStrength")
    val signalStrength: Double = 0.5,
    @SerializedName("age")
    val age: Int = 1,
  )
}
