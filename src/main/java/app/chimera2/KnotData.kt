/*
 * Gson model for a typed value: a type string plus a KnValueNode serialized under "value", with
 * value equality that ChimeraWriteRequest builds on.
 */
package app.chimera2

import com.google.gson.annotations.SerializedName
import com.valdano.chimera.vault.models.KnValueNode

class KnotData(
    @SerializedName("knotDataType")
    val knotDataType: String,
    @SerializedName("value")
    val KnValueNode: KnValueNode
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KnotData) return false

        if (knotDataType != other.knotDataType) return false
        // Node equality is whatever KnValueNode.equals defines, and hashCode below uses the same
        // node for consistency.
        if (KnValueNode != other.KnValueNode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = knotDataType.hashCode()
        result = 31 * result + KnValueNode.hashCode()
        return result
    }

    override fun toString(): String {
        return "KnotData(knotDataType=$knotDataType, KnValueNode=$KnValueNode)"
    }


}
