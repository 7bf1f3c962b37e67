/*
 * Walks every network interface and address in system enumeration order and returns the first
 * non-loopback address of the requested family, telling IPv4 from IPv6 by the absence of a colon.
 * It returns an empty string when nothing matches or any lookup throws.
 */
package app.util

import java.net.NetworkInterface
import java.util.Collections
import java.util.Locale

object IpAddressResolver {
    fun getIpAddress(useIpv4: Boolean): String {
        try {
            for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (address in Collections.list(networkInterface.inetAddresses)) {
                    if (!address.isLoopbackAddress) {
                        val hostAddress = address.hostAddress
                        var isIPv4 = hostAddress.indexOf(":") < 0
                        if (useIpv4) {
                            if (isIPv4) {
                                return hostAddress
                            }
                        } else if (!isIPv4) {
                            val delim = hostAddress.indexOf("%") // drop IPv6 zone suffix
                            // For example fe80::1%wlan0 becomes FE80::1.
                            return if (delim < 0) hostAddress.uppercase(Locale.getDefault()) else hostAddress.substring(0, delim).uppercase(Locale.getDefault())
                        }
                    }
                }
            }
        } catch (e: Exception) { } // exceptions are ignored
        return ""
    }
}
