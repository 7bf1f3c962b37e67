package com.valdano.chimera.vault.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/*
node type with List as data representation
*/
class KnListNode(
    @SerializedName("nodes")
    var nodes: List<String>
) : KnNode(type = KnNodeType.LIST.type), Serializable
