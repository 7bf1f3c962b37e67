package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName as c_2

/*
base class for value nodes, valueType holds the name of the value type
*/
open class KnValueNode(valueType: String) {
    @c_2("valueType")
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
