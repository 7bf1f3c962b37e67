package com.valdano.chimera.vault.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

/*
node type with List as data representation
*/
class KnListNode(
    @c_2("nodes")
    var nodes: List<String>
) : KnNode(type = KnNodeType.LIST.type), Serializable
