/*
 * Homepage section of type ETFS, read by Gson from an etfs object and a categories list.
 */
package app.etf.model

import app.discovery.homepage.HomepageSection
import discovery.DiscoverySectionType
import com.google.gson.annotations.SerializedName

class EtfSection(
    @SerializedName("etfs") val etfs: EtfDetails,
    @SerializedName("categories") val categories: List<EtfCategory>
) : HomepageSection(DiscoverySectionType.ETFS)
