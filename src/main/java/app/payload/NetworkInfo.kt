package app.payload

import android.content.Context
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.NetworkInterface

/**
 * Facts about the device's network that go with network analytics events: the carrier, the
 * active network's bandwidth, and the device's own IP addresses.
 */
object NetworkInfo {
    private fun telephony(context: Context): TelephonyManager? =
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager

    fun mccMnc(context: Context): String? = telephony(context)?.networkOperator

    fun networkOperatorName(context: Context): String? = telephony(context)?.networkOperatorName

    fun simOperatorName(context: Context): String? = telephony(context)?.simOperatorName

    fun countryIso(context: Context): String? = telephony(context)?.networkCountryIso

    /** Download and upload bandwidth of the active network in kbps; null without one. */
    fun speeds(context: Context): Pair<Int, Int>? {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork ?: return null) ?: return null
        return capabilities.linkDownstreamBandwidthKbps to capabilities.linkUpstreamBandwidthKbps
    }

    /** The first non-loopback IPv4 and IPv6 address of the device; either may be null. */
    fun clientIps(): Pair<String?, String?> {
        val addresses = try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty().flatMap { it.inetAddresses.toList() }
                .filterNot { it.isLoopbackAddress }
        } catch (e: Exception) {
            emptyList()
        }
        return addresses.firstOrNull { it is Inet4Address }?.hostAddress to
            addresses.firstOrNull { it is Inet6Address }?.hostAddress
    }
}
