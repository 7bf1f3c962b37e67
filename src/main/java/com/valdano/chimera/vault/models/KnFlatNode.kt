package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName as JsonField

/**
 * Wraps exactly one non-null KnNode under the JSON key flatNode.
 */
data class KnFlatNode(
    @JsonField("flatNode")
    var flatNode: KnNode
)
