/*
 * Orders IPv4 addresses before IPv6 ones, because compareValues sorts false before true.
 */
package net.ralmero

import java.net.Inet6Address
import java.net.InetAddress

class Ipv4FirstComparator : Comparator<InetAddress> {
    override fun compare(o1: InetAddress?, o2: InetAddress?): Int {
        return compareValues(o1 is Inet6Address, o2 is Inet6Address)
    }
}
