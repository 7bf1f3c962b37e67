/*
 * Builds the tab list from a TabsService fetched through the context.
 */
package app.tabs2

import android.content.Context
import app.factory.DeviceIdResolver
import app.factory.IdentifierInitializer
import app.factory.UuidDeviceIdSource
import concurrency.getService

class TabsProvider(private val context: Context) {

    private fun getService(): TabsService {
        return context.getService(TabsService::class)
    }

    /**
     * Tabs come out in the order second, first, third, and getService() is called once for each of
     * the three.
     */
    fun getTabs(): List<Any> {
        return mutableListOf<Any>(
            getService().getSecondTab(),
            getService().getFirstTab(),
            getService().getThirdTab(),
        )
    }

    internal interface TabsService {

        fun getFirstTab(): DeviceIdResolver

        fun getSecondTab(): IdentifierInitializer
        fun getThirdTab(): UuidDeviceIdSource
    }
}
