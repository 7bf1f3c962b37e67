package com.valdano.chimera.vault.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

/*
node type with String as data representation
*/
data class KnStringValueNode(
    @c_2("value")
    var value: String
) : KnValueNode(valueType = KnValueType.STRING.valueType), Serializable
