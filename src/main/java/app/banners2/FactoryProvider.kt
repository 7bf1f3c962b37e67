/*
 * Lets code outside injection get BannerViewModel's assisted factory from the singleton component.
 */
package app.banners2

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@EntryPoint
@InstallIn(SingletonComponent::class)
interface FactoryProvider {
    fun getFactory(): BannerViewModel.AssistedFactory
}
