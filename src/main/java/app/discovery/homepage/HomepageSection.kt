package app.discovery.homepage

import com.google.gson.annotations.SerializedName
import discovery.DiscoverySectionType

/**
 * A section of the stocks or ETFs home page; sectionType tells which subclass it is.
 */
abstract class HomepageSection(section: DiscoverySectionType) {

    @SerializedName("sectionType")
    private val sectionTypeName: String = section.type

    val sectionType: DiscoverySectionType get() = DiscoverySectionType.fromType(sectionTypeName)
}
