/*
 * Discovery section of type STOCKS that adds no further fields.
 */
package discovery2

import discovery.DiscoverySectionType

class StocksDiscoverySection: DiscoverySection(DiscoverySectionType.STOCKS) {
}
