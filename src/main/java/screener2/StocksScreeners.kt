package screener2

import app.discovery.homepage.HomepageSection
import com.google.gson.annotations.SerializedName
import discovery.DiscoverySectionType

/**
 * The stocks home page: its collections in display order.
 */
class StocksScreeners(
    @SerializedName("screeners") val screeners: List<ScreenerItem> = emptyList(),
) : HomepageSection(DiscoverySectionType.STOCKS)
