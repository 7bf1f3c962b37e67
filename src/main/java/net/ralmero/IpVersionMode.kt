/*
 * Lists DNS address-family preferences, each keyed by a label equal to its constant name.
 */
package net.ralmero

enum class IpVersionMode(val label: String) {
    IPV6_FIRST("IPV6_FIRST"),
    IPV4_FIRST("IPV4_FIRST"),
    IPV6_ONLY("IPV6_ONLY"),
    IPV4_ONLY("IPV4_ONLY"),
    SYSTEM ("SYSTEM")
    ;
    companion object{
        /**
         * Matching is exact and case-sensitive, so an unmatched label such as "ipv6_first" falls
         * back to SYSTEM.
         */
        fun fromLabel(value: String): IpVersionMode {
            for (ipVersionMode in IpVersionMode.entries) {
                if(value == ipVersionMode.label) {
                    return ipVersionMode
                }
            }
            return SYSTEM
        }
    }
}
