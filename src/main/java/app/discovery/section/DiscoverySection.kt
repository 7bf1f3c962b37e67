/*
 * Base for discovery sections: it stores the section type's string for Gson and maps it back to a
 * DiscoverySectionType each time the value is read.
 */
package app.discovery.section

import com.google.gson.annotations.SerializedName
import discovery.DiscoverySectionType

abstract class DiscoverySection(discoverySection: DiscoverySectionType) {

    @SerializedName("sectionType")
    private val sectionType = discoverySection.type

    val section: DiscoverySectionType
        get() = DiscoverySectionType.fromType(sectionType)
}
