package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import app.network7.HostConfig

/**
 * URL and connectivity checks for the network layer.
 */
object NetworkUtils {
    /** True when [url] points at the app's own API host, whose calls carry the session token. */
    fun isPlatformBaseUrl(url: String?): Boolean {
        val base = HostConfig.getBaseUrl()
        return !url.isNullOrEmpty() && base.isNotEmpty() && url.startsWith(base)
    }

    /** The transport of the active network. */
    enum class NetworkType(private val typeName: String) {
        WIFI("WIFI"),
        CELLULAR("CELLULAR"),
        ETHERNET("ETHERNET"),
        NONE("NONE");

        fun getTypeName(): String = typeName
    }

    fun getNetworkType(context: Context): NetworkType {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return NetworkType.NONE
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return NetworkType.NONE
        return when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            else -> NetworkType.NONE
        }
    }

    /** The mobile data generation ("2G" to "5G"); "UNKNOWN" off cellular or without the phone-state permission. */
    fun getNetworkGeneration(context: Context): String {
        if (getNetworkType(context) != NetworkType.CELLULAR) return "UNKNOWN"
        val type = try {
            context.getSystemService(TelephonyManager::class.java)?.dataNetworkType ?: TelephonyManager.NETWORK_TYPE_UNKNOWN
        } catch (e: SecurityException) {
            TelephonyManager.NETWORK_TYPE_UNKNOWN
        }
        return when (type) {
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN -> "2G"
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA, TelephonyManager.NETWORK_TYPE_HSPA,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_EHRPD, TelephonyManager.NETWORK_TYPE_HSPAP -> "3G"
            TelephonyManager.NETWORK_TYPE_LTE -> "4G"
            TelephonyManager.NETWORK_TYPE_NR -> "5G"
            else -> "UNKNOWN"
        }
    }
}
