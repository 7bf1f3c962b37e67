package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName as JsonField
import java.io.Serializable

/**
 * Passes the BOOLEAN type code to KnValueNode; value is non-null.
 */
data class KnBooleanValueNode(
    @JsonField("value")
    var value: Boolean
) : KnValueNode(KnValueType.BOOLEAN.valueType), Serializable
