package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName

/*
base class for all nodes, type holds the name of the node type
*/

open class KnNode(type: String) {
    @SerializedName("type")
    lateinit var type: String

    init {
        this.type = type
    }

    /**
     * Parses the argument, not this node's own type; unmatched names give UNKNOWN.
     */
    fun getNodeType(type: String): KnNodeType {
        return KnNodeType.from(value = type)
    }
}
