package com.valdano.chimera.vault.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

/*
this node represents graph node in terms of key and edge
key - represents graph node,
edges - represents graph edges
nodeType - represents type of node like value, list, map etc.
*/
data class KnKeyNode(
    @c_2("key")
    val key: String,
    @c_2("nodeType")
    val nodeType: KnNodeType,
    @c_2("edges")
    val edges: List<Int>
) : Serializable
