/*
 * Reads a bundled asset into a buffer sized by available(), decodes it as UTF-8 and parses it as a
 * JSON object. Only IOException is caught, which yields an empty object; other failures propagate.
 */
@file:JvmName("JsonAssets")

package app.util

import android.content.Context
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.valdano.guardian.device.utils.S
import java.io.IOException

fun readJsonAsset(context: Context, fileName: String): JsonObject =
    try {
        val inputStream = context.assets.open(fileName)
        val size = inputStream.available()
        val buffer = ByteArray(size)
        inputStream.read(buffer)
        inputStream.close()
        val jsonString = String(buffer, Charsets.UTF_8)
        S.jsonParser.parse(jsonString).asJsonObject
    } catch (e: IOException) {
        e.printStackTrace()
        JsonObject()
    }

/**
 * Converts by serialising to JSON text and parsing that text back.
 */
fun List<*>.toJsonArray(): JsonArray = S.jsonParser.parse(S.gson.toJson(this)).asJsonArray

fun Any.toJsonObject(): JsonObject = S.jsonParser.parse(S.gson.toJson(this)).asJsonObject
