/*
 * Reads and writes Recommendation as an IPO, TALTERIO or SCREENER subtype. Reading takes the
 * "type" string from the JSON and resolves it with RecommendationSection.fromSection. Writing
 * calls src.getType(), which already yields a RecommendationSection, so no string parsing happens
 * on the way out. Each resolved section selects the matching concrete class for the Gson context,
 * and unmatched sections give null.
 */
package com.valdano.veldevia.core.network.adapter.discovery

import app.recommendation.IpoRecommendation
import app.recommendation.Recommendation
import app.recommendation.RecommendationSection
import app.recommendation.ScreenerRecommendation
import app.recommendation.TalteRioRecommendation
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class RecommendationAdapter : JsonDeserializer<Recommendation>, JsonSerializer<Recommendation> {

	@Throws(JsonParseException::class)
	override fun deserialize(
		json: JsonElement?,
		typeOfT: Type?,
		context: JsonDeserializationContext?
	): Recommendation? {
		var retVal: Recommendation? = null
		val asJsonObject = json?.asJsonObject
		// If "type" is absent or json is null, a JsonParseException is thrown here before the
		// section is resolved.
		val type = asJsonObject?.get("type")?.asString
			?: throw JsonParseException("Field type was null in type")

		when (RecommendationSection.fromSection(type)) {
			RecommendationSection.IPO -> {
				// IpoRecommendation, TalteRioRecommendation and ScreenerRecommendation must stay
				// paired with the same sections in writeRecommendation for a value to round-trip.
				retVal = context?.deserialize(json, IpoRecommendation::class.java)
			}
			RecommendationSection.TALTERIO -> {
				retVal = context?.deserialize(json, TalteRioRecommendation::class.java)
			}
			RecommendationSection.SCREENER -> {
				retVal = context?.deserialize(json, ScreenerRecommendation::class.java)
			}
			else -> {}
		}
		return retVal
	}

	fun writeRecommendation(
		src: Recommendation,
		typeOfSrc: Type,
		context: JsonSerializationContext?
	): JsonElement? {
		var retVal: JsonElement? = null
		// The serialized type is taken from getType(), not from typeOfSrc, so the concrete class
		// depends only on the object itself.
		when (src.getType()) {
			RecommendationSection.IPO -> {
				retVal = context?.serialize(src, IpoRecommendation::class.java)
			}
			RecommendationSection.TALTERIO -> {
				retVal = context?.serialize(src, TalteRioRecommendation::class.java)
			}
			RecommendationSection.SCREENER -> {
				retVal = context?.serialize(src, ScreenerRecommendation::class.java)
			}
			else -> {}
		}

		return retVal
	}

	override fun serialize(
		src: Recommendation,
		typeOfSrc: Type,
		context: JsonSerializationContext?
	): JsonElement? {
		return writeRecommendation(src, typeOfSrc, context)
	}
}
