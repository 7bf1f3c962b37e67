package discovery.widget

import discovery.DiscoveryResponse
import home.sections.HomeSection

/**
 * Turns the discover feed into the home page's sections, in display order.
 */
interface WidgetProvider {
    suspend fun fetchWidgets(response: DiscoveryResponse): List<HomeSection>
}
