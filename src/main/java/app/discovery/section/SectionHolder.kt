/*
 * Serializable holder that carries only a section type's string under the sectionType key.
 */
package app.discovery.section

import com.google.gson.annotations.SerializedName
import discovery.DiscoverySectionType

class SectionHolder(section: DiscoverySectionType) {
    @SerializedName("sectionType")
    private val sectionType = section.type
}
