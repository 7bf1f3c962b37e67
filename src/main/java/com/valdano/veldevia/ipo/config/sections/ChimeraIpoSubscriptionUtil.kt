/*
 * Parses a JSON map of section configs and returns the entry for a key. It falls back to the
 * bidding-ongoing section when the string is empty or the key is absent.
 */
package com.valdano.veldevia.ipo.config.sections

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object ChimeraIpoSubscriptionUtil {

    /**
     * An empty string skips Gson and yields an empty map.
     */
    private fun getMappingFromString(codes: String, gson: Gson): Map<String, IpoSectionConfig> {
        return if (codes.isNotEmpty()) {
            val type = object : TypeToken<Map<String, IpoSectionConfig>>() {}.type
            gson.fromJson(codes, type)
        } else {
            mutableMapOf()
        }
    }

    /**
     * Parses the whole string again on every call.
     */
    fun getSection(codes: String, gson: Gson, key: String): IpoSectionConfig {
        val mapping = getMappingFromString(codes, gson)
        return mapping.getOrDefault(key, IpoSectionConfigs.getBiddingOngoingSection())
    }
}
