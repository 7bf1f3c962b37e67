package com.valdano.chimera.vault.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName as c_2

/*
node type with Map as data representation
*/
class KnMapNode(
    @c_2("nodeMap")
    var nodeMap: Map<String, String>
) : KnNode(type = KnNodeType.MAP.type), Serializable
