/*
 * Gson wrapper holding the "data" field as an unparsed JSON element.
 */
package data.remote.model

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

class ResponseDto(@SerializedName("data") val response: JsonElement)
