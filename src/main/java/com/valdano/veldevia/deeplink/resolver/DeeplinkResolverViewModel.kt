package com.valdano.veldevia.deeplink.resolver

import app.deeplink.DeepLinks
import app.deeplink.screen.ShortUrlData
import session.SessionHelper
import com.google.gson.JsonObject
import com.valdano.veldevia.common.model.viewmodel.BaseViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import androidx.lifecycle.viewModelScope

/**
 * Resolves a short code to its full URL once and exposes the outcome through result.
 */
class DeeplinkResolverViewModel(
    private val sessionHelper: SessionHelper,
    private val shortUrlRepository: ShortUrlRepository,
) : BaseViewModel() {

    private val mutableResult: MutableStateFlow<ShortUrlData?> = MutableStateFlow(null)
    val result: StateFlow<ShortUrlData?> = mutableResult
    // Set once so the short URL is only resolved a single time
    private var isResolving = false

    suspend fun fetchSession() = sessionHelper.getSession()

    fun getBaseUrl() = DeepLinks.route

    fun resolve(shortUrl: String) {
        // The flag is set before the fetch starts and never cleared, so every later call returns
        // here, even if the first fetch produced nothing.
        if (isResolving) return
        isResolving = true
        viewModelScope.launch {
            val jsonObject = shortUrlRepository.getShortUrlData(shortUrl)
            // A null response (a failed lookup) emits data without a fullUrl, which goes to the base URL.
            mutableResult.value = if (jsonObject != null) parseFullUrl(jsonObject) else ShortUrlData(null)
        }
    }

    private fun parseFullUrl(jsonObject: JsonObject): ShortUrlData {
        // If a key is missing at any level, fullUrl is null and the data is still emitted.
        val fullUrl = jsonObject.getAsJsonObject("meta")?.getAsJsonObject("metadata")?.get("fullUrl")?.asString
        return ShortUrlData(fullUrl)
    }

}
