/*
 * Turns items of a markets list into concrete DTOs. It reads the "elementType" string, resolves it
 * with ElementType.fromValue, and asks the context to parse the same JSON as the class chosen for
 * that type. Several element types share one class, and any type without its own branch falls back
 * to GenericMarketsItem in both directions. Writing uses a separate set of response classes, such
 * as ListDataResponse, FiiDiiResponse and NewsResponse, rather than the item classes that parsing
 * produces.
 */
package com.valdano.veldevia.core.network.adapter.market

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import app.market.dto.AdvancersAndDeclinersResponse
import app.market.dto.AdvancersAndDeclinersSectionDto
import app.market.dto.ElementType
import app.market.dto.FIIDIIDto as FiiDiiDto
import app.market.dto.FiiDiiResponse
import app.market.dto.GenericMarketsItem
import app.market.dto.IndexItem
import app.market.dto.ListDataResponse
import app.market.dto.MarketElementResponse
import app.market.dto.NewsDataDto
import app.market.dto.NewsResponse

class MarketsListItemAdapter : JsonDeserializer<MarketElementResponse>,
    JsonSerializer<MarketElementResponse> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): MarketElementResponse? {
        val jsonObject: JsonObject? = json?.asJsonObject
        // A null input or a missing elementType key raises JsonParseException before any subtype
        // is chosen.
        if (jsonObject?.get("elementType") == null) {
            throw JsonParseException("Field type was null in positionType")
        }

        // Reads the "elementType" attribute which is used as the discriminator
        val field: String? = jsonObject.get("elementType").asString
        val elementType: ElementType = ElementType.fromValue(field)

        // Returns the required class based on the value of discriminator
        return when(elementType) {
            ElementType.Index -> context?.deserialize(json, IndexItem::class.java)
            ElementType.FII_DII -> context?.deserialize(json, FiiDiiDto::class.java)
            ElementType.AdvDec -> context?.deserialize(json, AdvancersAndDeclinersSectionDto::class.java)
            // ETF and SectoralPerformance items are parsed with the same IndexItem class as Index.
            ElementType.ETF -> context?.deserialize(json, IndexItem::class.java)
            ElementType.SectoralPerformance -> context?.deserialize(json, IndexItem::class.java)
            ElementType.News -> context?.deserialize(json, NewsDataDto::class.java)
            else -> context?.deserialize(json, GenericMarketsItem::class.java)
        }
    }

    override fun serialize(
        src: MarketElementResponse?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null src also reaches the else branch, because null matches none of the listed types.
        // ETF and SectoralPerformance have no branch here, so they are written as
        // GenericMarketsItem.
        return when(src?.elementType) {
            ElementType.Index -> context?.serialize(src, ListDataResponse::class.java)
            ElementType.FII_DII -> context?.serialize(src, FiiDiiResponse::class.java)
            ElementType.AdvDec -> context?.serialize(src, AdvancersAndDeclinersResponse::class.java)
            ElementType.News -> context?.serialize(src, NewsResponse::class.java)
            else -> context?.serialize(src, GenericMarketsItem::class.java)
        }
    }

}
