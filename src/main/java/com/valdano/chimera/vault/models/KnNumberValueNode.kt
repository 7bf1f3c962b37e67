package com.valdano.chimera.vault.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/*
node type with Number as data representation
*/
data class KnNumberValueNode(
    @SerializedName("value")
    var value: Number
) : KnValueNode(valueType = KnValueType.NUMBER.valueType), Serializable
