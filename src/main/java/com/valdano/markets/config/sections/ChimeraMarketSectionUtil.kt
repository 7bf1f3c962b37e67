/*
 * Parses a JSON array of market sections from a string and answers two queries on it. One gives
 * the keys of sections whose show is true, in input order. The other gives the first section whose
 * key matches. An empty string is never handed to Gson and yields an empty list.
 */
package com.valdano.markets.config.sections

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

object ChimeraMarketSectionUtil {
    private fun getMappingFromString(codes: String, gson: Gson): List<ChimeraMarketSection> {
        return if (codes.isNotEmpty()) {
            val type = object : TypeToken<List<ChimeraMarketSection>>() {}.type
            gson.fromJson(codes, type)
        } else {
            listOf()
        }
    }

    fun getListFromString(codes: String, gson: Gson): List<String> {
        if (codes.isNotEmpty()) {
            val type = object : TypeToken<List<ChimeraMarketSection>>() {}.type
            val list =  gson.fromJson<List<ChimeraMarketSection>>(codes, type)
            return list.filter{
                it.show
            }.map { section ->
                section.key
            }
        }
        return listOf()
    }

    fun findSectionByKey(codes: String, gson: Gson, key: String): ChimeraMarketSection? {
        val list: List<ChimeraMarketSection> =
            getMappingFromString(codes, gson)
        // Returns the first match only, so later entries with the same key are ignored. Returns
        // null when nothing matches.
        return list.find { section ->
            key == section.key

        }
    }
}
