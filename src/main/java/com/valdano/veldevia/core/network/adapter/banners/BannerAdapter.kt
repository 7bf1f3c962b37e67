/*
 * Converts Banner values to and from JSON by choosing a concrete subtype from a kind tag. Reading
 * takes the "bannerType" string from the object and maps it through ContentKind.fromLabel. Writing
 * switches on the banner's own bannerType property instead. Both directions pass the actual work
 * to the Gson context for GenericBanner or PermissionsBanner.
 */
package com.valdano.veldevia.core.network.adapter.banners

import banner.model.Banner
import banner.model.GenericBanner
import banner.model.PermissionsBanner
import banner.types.ContentKind
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BannerAdapter : JsonDeserializer<Banner>, JsonSerializer<Banner> {

    @Throws(
        JsonParseException::class
    )
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): Banner? {
        var retVal: Banner? = null
        val asJsonObject = json?.asJsonObject
        // A missing field, or a null json that yields no object, ends here with a
        // JsonParseException, so untagged input never reaches the switch.
        val type = asJsonObject?.get("bannerType")?.asString
            ?: throw JsonParseException("Field type was null in bannerType")

        // A kind other than GENERIC or PERMISSIONS falls into the empty branch, so the method
        // returns null instead of failing.
        when (ContentKind.fromLabel(type)) {
            ContentKind.GENERIC -> {
                retVal = context?.deserialize(json, GenericBanner::class.java)
            }
            ContentKind.PERMISSIONS -> {
                retVal = context?.deserialize(json, PermissionsBanner::class.java)
            }
            else -> {}
        }
        return retVal
    }

    fun writeBanner(
        src: Banner?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        var retVal: JsonElement? = null
        // Serializing under the concrete class rather than Banner makes the context use that
        // class's adapter. A null src or context gives null.
        when (src?.bannerType) {
            ContentKind.GENERIC -> {
                retVal = context?.serialize(src, GenericBanner::class.java)
            }
            ContentKind.PERMISSIONS -> {
                retVal = context?.serialize(src, PermissionsBanner::class.java)
            }
            else -> {}
        }

        return retVal
    }

    override fun serialize(
        src: Banner?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return writeBanner(src, typeOfSrc, context)
    }
}
