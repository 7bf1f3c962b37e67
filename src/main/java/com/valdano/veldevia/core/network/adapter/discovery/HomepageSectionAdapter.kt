/*
 * Converts homepage sections to and from JSON using the "sectionType" tag and
 * DiscoverySectionType.fromType. STOCKS is read and written as StocksScreeners. ETFS is read and
 * written as the EtfSection from app.etf.model. SectionAdapter uses the same tag and enum but maps
 * them to different classes, so the base type requested from Gson decides which mapping applies.
 */
package com.valdano.veldevia.core.network.adapter.discovery

import discovery.DiscoverySectionType
import app.discovery.homepage.HomepageSection
import app.etf.model.EtfSection
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import screener2.StocksScreeners

class HomepageSectionAdapter : JsonDeserializer<HomepageSection>,
	JsonSerializer<HomepageSection> {

	@Throws(JsonParseException::class)
	override fun deserialize(
		json: JsonElement?,
		typeOfT: Type?,
		context: JsonDeserializationContext?
	): HomepageSection? {
		var retVal: HomepageSection? = null
		val asJsonObject = json?.asJsonObject
		val type = asJsonObject?.get("sectionType")?.asString
			?: throw JsonParseException("Field type was null in sectionType")

		// Any section type besides STOCKS and ETFS returns null instead of throwing.
		when (DiscoverySectionType.fromType(type)) {
			DiscoverySectionType.STOCKS -> {
				retVal = context?.deserialize(json, StocksScreeners::class.java)
			}
			DiscoverySectionType.ETFS -> {
				retVal = context?.deserialize(json, EtfSection::class.java)
			}
			else -> {}
		}
		return retVal
	}

	/**
	 * Unlike deserialize, src here is non-null, and the switch uses its sectionType property
	 * rather than a JSON field.
	 */
	fun writeHomepageSection(
		src: HomepageSection,
		typeOfSrc: Type,
		context: JsonSerializationContext?
	): JsonElement? {
		var retVal: JsonElement? = null
		when (src.sectionType) {
			DiscoverySectionType.STOCKS -> {
				retVal = context?.serialize(src, StocksScreeners::class.java)
			}
			DiscoverySectionType.ETFS -> {
				retVal = context?.serialize(src, EtfSection::class.java)
			}
			else -> {}
		}

		return retVal
	}

	override fun serialize(
		src: HomepageSection,
		typeOfSrc: Type,
		context: JsonSerializationContext?
	): JsonElement? {
		return writeHomepageSection(src, typeOfSrc, context)
	}
}
