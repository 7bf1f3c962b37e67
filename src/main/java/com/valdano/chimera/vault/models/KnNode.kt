package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName as c_2

/*
base class for all nodes, type holds the name of the node type
*/

open class KnNode(type: String) {
    @c_2("type")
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
