/*
 * Serializes and deserializes Offering through four concrete classes, chosen by the offering's
 * "type" label. Both directions parse that label with OfferingType.fromSection: reading takes it
 * from the JSON object, and writing takes it from src.type. The two paths therefore agree on which
 * class a label selects. A label outside IPO, STOCKS, ETF and TALTERIO gives null on both sides.
 */
package com.valdano.veldevia.core.network.adapter.discovery

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import offering.EtfOffering
import offering.IpoOffering
import offering.Offering
import offering.OfferingType
import offering.StocksOffering
import offering.TalteRioOffering

class OfferingAdapter : JsonDeserializer<Offering>, JsonSerializer<Offering> {

	@Throws(JsonParseException::class)
	override fun deserialize(
		json: JsonElement?,
		typeOfT: Type?,
		context: JsonDeserializationContext?
	): Offering? {
		var retVal: Offering? = null
		val asJsonObject = json?.asJsonObject
		// The tag field here is plain "type". A missing field or a null json throws a
		// JsonParseException.
		val type = asJsonObject?.get("type")?.asString
			?: throw JsonParseException("Field type was null in type")

		when (OfferingType.fromSection(type)) {
			OfferingType.IPO -> {
				// The context decodes the same element as the chosen subtype, so that subtype's
				// fields are read from this object.
				retVal = context?.deserialize(json, IpoOffering::class.java)
			}
			OfferingType.STOCKS -> {
				retVal = context?.deserialize(json, StocksOffering::class.java)
			}
			OfferingType.ETF -> {
				retVal = context?.deserialize(json, EtfOffering::class.java)
			}
			OfferingType.TALTERIO -> {
				retVal = context?.deserialize(json, TalteRioOffering::class.java)
			}
			else -> {}
		}
		return retVal
	}

	fun writeOffering(
		src: Offering,
		typeOfSrc: Type,
		context: JsonSerializationContext?
	): JsonElement? {
		var retVal: JsonElement? = null
		// The stored label is parsed again, so an offering whose label fromSection does not
		// resolve is written as null.
		when (OfferingType.fromSection(src.type)) {
			OfferingType.IPO -> {
				retVal = context?.serialize(src, IpoOffering::class.java)
			}
			OfferingType.STOCKS -> {
				retVal = context?.serialize(src, StocksOffering::class.java)
			}
			OfferingType.ETF -> {
				retVal = context?.serialize(src, EtfOffering::class.java)
			}
			OfferingType.TALTERIO -> {
				retVal = context?.serialize(src, TalteRioOffering::class.java)
			}
			else -> {}
		}

		return retVal
	}

	override fun serialize(
		src: Offering,
		typeOfSrc: Type,
		context: JsonSerializationContext?
	): JsonElement? {
		return writeOffering(src, typeOfSrc, context)
	}
}
