/*
 * Wraps one non-null KnNode, mapped by Gson under flatNode.
 */
package com.valdano.chimera.vault.models

import com.google.gson.annotations.SerializedName

data class KnFlatNode(
    @SerializedName("flatNode")
    var flatNode: KnNode
)
