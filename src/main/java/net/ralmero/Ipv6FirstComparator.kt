/*
 * Orders IPv6 addresses before IPv4 ones, because compareValues sorts false before true.
 */
package net.ralmero

import java.net.Inet4Address
import java.net.InetAddress

class Ipv6FirstComparator: Comparator<InetAddress> {
    override fun compare(o1: InetAddress?, o2: InetAddress?): Int {
        return compareValues(o1 is Inet4Address, o2 is Inet4Address)
    }
}
