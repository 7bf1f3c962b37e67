package app.etf.model

import app.discovery.homepage.HomepageSection
import discovery.DiscoverySectionType
import com.google.gson.annotations.SerializedName as c_2

/**
 * Always passes DiscoverySectionType.ETFS to HomepageSection, whatever the payload holds.
 */
class EtfSection(
    @c_2("etfs") val etfs: EtfDetails,
    @c_2("categories") val categories: List<EtfCategory>
) : HomepageSection(DiscoverySectionType.ETFS)
