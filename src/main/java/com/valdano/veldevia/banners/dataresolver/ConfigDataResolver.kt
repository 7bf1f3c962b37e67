/*
 * Decodes each JSON string from the banner config flow into banner lists keyed by slot name, runs
 * that through the mapper, and lets callers pick one slot's banners from the result.
 */
package com.valdano.veldevia.banners.dataresolver

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import banner.types.BannerSlot
import banner.model.Banner
import banner.config.BannersConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import banner.config.BannerMapper
import banner.config.BannerResponse

class ConfigDataResolver(
    private val gson: Gson,
    private val bannersConfig: BannersConfig,
    private val bannerListMapper: BannerMapper,
) {

    // Parses the banners config JSON into banners keyed by slot and maps it to a response
    private fun fetchBanners(): Flow<BannerResponse?> {
        // Every value the config flow emits is parsed and mapped anew.
        return bannersConfig.banners().map { bannerResponseJson ->
            bannerListMapper.map(
                gson.fromJson<Map<String, List<Banner>>>(
                    bannerResponseJson,
                    object : TypeToken<Map<String, List<Banner>>>() {}.type
                )
            )
        }
    }

    fun bannersFor(bannerUseCase: BannerSlot): Flow<List<Banner>> {
        // Either a null response or a slot with no entry gives an empty list, never null.
        return fetchBanners().map { it?.bySlot()?.get(bannerUseCase) ?: emptyList() }
    }
}
