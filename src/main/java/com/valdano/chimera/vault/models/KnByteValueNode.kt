/*
 * Byte KnValueNode tagged BYTE; value is a signed Kotlin Byte, so -128 to 127.
 */
package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KnByteValueNode(
    @SerializedName("value")
    var value: Byte
) : KnValueNode(KnValueType.BYTE.valueType), Serializable
