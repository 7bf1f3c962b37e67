package com.valdano.chimera.vault.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/*
node type with String as data representation
*/
data class KnStringValueNode(
    @SerializedName("value")
    var value: String
) : KnValueNode(valueType = KnValueType.STRING.valueType), Serializable
