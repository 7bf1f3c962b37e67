/*
 * KnValueNode tagged JSON whose value is any Gson JsonElement: object, array, primitive or
 * JsonNull.
 */
package com.valdano.chimera.vault.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KnGsonValueNode(
    @SerializedName("value")
    var value: JsonElement
) : KnValueNode(KnValueType.JSON.valueType), Serializable
