package sectionlist

import com.google.gson.annotations.SerializedName

/**
 * The discover feed request: the recommendation sections wanted and the filters they are read with.
 */
class DiscoverySectionsRequest(
    @SerializedName("sectionIds") val sectionIds: List<String>,
    @SerializedName("filters") val filters: List<DiscoveryFilter>,
)
