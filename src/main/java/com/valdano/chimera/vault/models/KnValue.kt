package com.valdano.chimera.vault.models

import java.io.Serializable

/*
node type VALUE representation, value variable represents actual data
*/
data class KnValue(
    val value: KnValueNode
) : KnNode(type = KnNodeType.VALUE.type), Serializable
