package com.valdano.chimera.vault.models

import java.io.Serializable

import com.google.gson.annotations.SerializedName

/*
node type with Map as data representation
*/
class KnMapNode(
    @SerializedName("nodeMap")
    var nodeMap: Map<String, String>
) : KnNode(type = KnNodeType.MAP.type), Serializable
