package discovery2

import discovery.DiscoverySectionType
import com.google.gson.annotations.SerializedName as c_2

/**
 * Keeps only the section type's apiName, as a private field.
 */
abstract class DiscoverySection(discoverySection: DiscoverySectionType) {
    @c_2("sectionType")
    private val sectionType = discoverySection.type
}
