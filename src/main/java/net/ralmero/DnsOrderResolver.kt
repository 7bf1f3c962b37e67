/*
 * Resolves hosts through OkHttp's system DNS, then reorders or filters the addresses by the chosen
 * IpVersionMode. The stable sort keeps the system order within each address family.
 */
package net.ralmero

import okhttp3.Dns
import java.net.Inet4Address
import java.net.Inet6Address
import java.net.InetAddress

class DnsOrderResolver(private val mode: IpVersionMode) : Dns {

    override fun lookup(hostname: String): List<InetAddress> {

        val systemOrder = Dns.SYSTEM.lookup(hostname)

        return when (mode) {

            IpVersionMode.IPV6_FIRST -> systemOrder.sortedWith(Ipv6FirstComparator())

            IpVersionMode.IPV4_FIRST -> systemOrder.sortedWith(Ipv4FirstComparator())

            // The ONLY modes can return an empty list when the host has no address of that family.
            IpVersionMode.IPV6_ONLY -> systemOrder.filterIsInstance<Inet6Address>()

            IpVersionMode.IPV4_ONLY -> systemOrder.filterIsInstance<Inet4Address>()

            IpVersionMode.SYSTEM -> systemOrder
        }
    }
}
