/*
 * Boolean KnValueNode: hands the BOOLEAN type tag to the parent and holds a mutable value.
 */
package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class KnBooleanValueNode(
    @SerializedName("value")
    var value: Boolean
) : KnValueNode(KnValueType.BOOLEAN.valueType), Serializable
