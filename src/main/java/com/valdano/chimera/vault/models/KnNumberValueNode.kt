package com.valdano.chimera.vault.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

/*
node type with Number as data representation
*/
data class KnNumberValueNode(
    @c_2("value")
    var value: Number
) : KnValueNode(valueType = KnValueType.NUMBER.valueType), Serializable
