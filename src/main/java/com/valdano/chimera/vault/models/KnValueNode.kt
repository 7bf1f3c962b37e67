package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName

/*
base class for value nodes, valueType holds the name of the value type
*/
open class KnValueNode(valueType: String) {
    @SerializedName("valueType")
    lateinit var valueType: String

    init {
        this.valueType = valueType
    }

    /**
     * Parses the argument, not this node's own valueType; unmatched names give UNKNOWN.
     */
    fun getValueNodeType(valueType: String): KnValueType {
        return KnValueType.from(value = valueType)
    }
}
