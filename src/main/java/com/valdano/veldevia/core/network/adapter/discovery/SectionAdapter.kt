/*
 * Handles JSON for DiscoverySection by dispatching on the "sectionType" tag. Reading resolves the
 * tag with DiscoverySectionType.fromType. Writing reads the object's section property. STOCKS maps
 * to StocksSection and ETFS maps to the EtfSection from app.discovery.section. All other types
 * give null.
 */
package com.valdano.veldevia.core.network.adapter.discovery

import discovery.DiscoverySectionType
import app.discovery.section.DiscoverySection
import app.discovery.section.EtfSection
import app.discovery.section.StocksSection
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class SectionAdapter : JsonDeserializer<DiscoverySection>,
	JsonSerializer<DiscoverySection> {

	@Throws(JsonParseException::class)
	override fun deserialize(
		json: JsonElement?,
		typeOfT: Type?,
		context: JsonDeserializationContext?
	): DiscoverySection? {
		var retVal: DiscoverySection? = null
		val asJsonObject = json?.asJsonObject
		// A JsonParseException follows when the tag is missing or json is null.
		val type = asJsonObject?.get("sectionType")?.asString
			?: throw JsonParseException("Field type was null in sectionType")

		// Only STOCKS and ETFS produce a value, and every other resolved type returns null.
		when (DiscoverySectionType.fromType(type)) {
			DiscoverySectionType.STOCKS -> {
				retVal = context?.deserialize(json, StocksSection::class.java)
			}
			DiscoverySectionType.ETFS -> {
				retVal = context?.deserialize(json, EtfSection::class.java)
			}
			else -> {}
		}
		return retVal
	}

	fun writeSection(
		src: DiscoverySection,
		typeOfSrc: Type,
		context: JsonSerializationContext?
	): JsonElement? {
		var retVal: JsonElement? = null
		// The property read here is section, not sectionType as in the homepage adapter, although
		// both hold a DiscoverySectionType.
		when (src.section) {
			DiscoverySectionType.STOCKS -> {
				retVal = context?.serialize(src, StocksSection::class.java)
			}
			DiscoverySectionType.ETFS -> {
				retVal = context?.serialize(src, EtfSection::class.java)
			}
			else -> {}
		}

		return retVal
	}

	override fun serialize(
		src: DiscoverySection,
		typeOfSrc: Type,
		context: JsonSerializationContext?
	): JsonElement? {
		return writeSection(src, typeOfSrc, context)
	}
}
