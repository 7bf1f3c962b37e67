package discovery

import app.discovery.homepage.HomepageSection
import app.discovery.section.DiscoverySection
import com.valdano.veldevia.core.network.response.BaseResponse
import sectionlist.DiscoveryFilter
import discovery.DiscoveryResponse

/**
 * The discovery API: the discover feed, a stocks or ETFs home page, and one screener section.
 */
interface DiscoveryRepository {

    suspend fun getScreenerSection(
        discoverySectionType: DiscoverySectionType,
        sectionId: String
    ): BaseResponse.Outcome<DiscoverySection>

    suspend fun getDiscoveryHomepageSection(type: DiscoverySectionType): BaseResponse.Outcome<HomepageSection>

    suspend fun getDiscoverySections(
        sectionIds: List<String>,
        filters: List<DiscoveryFilter>
    ): BaseResponse.Outcome<DiscoveryResponse>
}
