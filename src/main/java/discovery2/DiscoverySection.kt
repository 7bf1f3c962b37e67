/*
 * Base class for discovery sections; Gson writes the section type's value as sectionType.
 */
package discovery2

import discovery.DiscoverySectionType
import com.google.gson.annotations.SerializedName

abstract class DiscoverySection(discoverySection: DiscoverySectionType) {
    @SerializedName("sectionType")
    private val sectionType = discoverySection.type
}
