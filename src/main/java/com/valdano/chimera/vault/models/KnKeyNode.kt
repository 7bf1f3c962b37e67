package com.valdano.chimera.vault.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/*
this node represents graph node in terms of key and edge
key - represents graph node,
edges - represents graph edges
nodeType - represents type of node like value, list, map etc.
*/
data class KnKeyNode(
    @SerializedName("key")
    val key: String,
    @SerializedName("nodeType")
    val nodeType: KnNodeType,
    @SerializedName("edges")
    val edges: List<Int>
) : Serializable
