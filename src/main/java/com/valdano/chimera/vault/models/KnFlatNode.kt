package com.valdano.chimera.vault.models

import serialization.JsonField

/**
 * Wraps exactly one non-null KnNode under the JSON key flatNode.
 */
data class KnFlatNode(
    @JsonField("flatNode")
    var flatNode: KnNode
)
