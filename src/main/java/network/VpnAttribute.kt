package network

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.valdano.guardian.device.Attribute
import com.valdano.guardian.device.AttributeVisitor
import java.net.NetworkInterface

/** Whether a tunnel interface (tun, ppp, ipsec) is up, as a VPN app raises one. */
class VpnAttribute : Attribute("vpn") {

    override suspend fun getValue(visitor: AttributeVisitor): JsonElement? {
        val interfaces = NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
        return JsonPrimitive(interfaces.any { it.isUp && tunnelPrefixes.any(it.name::startsWith) })
    }

    private val tunnelPrefixes = listOf("tun", "ppp", "ipsec")
}
