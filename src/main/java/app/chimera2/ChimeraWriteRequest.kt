/*
 * Gson request body that pairs an attribute key with a KnotData payload and a team name, with
 * value equality over all three fields.
 */
package app.chimera2

import com.google.gson.annotations.SerializedName

/**
 * attributeKey is sent as "key". team defaults to "Veldevia" when not given.
 */
class ChimeraWriteRequest(
    @SerializedName("key")
    val attributeKey: String,
    @SerializedName("knotData")
    val knotData: KnotData,
    @SerializedName("team")
    val team: String = "Veldevia"
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChimeraWriteRequest) return false

        if (attributeKey != other.attributeKey) return false
        // This relies on KnotData.equals, which compares the type string and the value node.
        if (knotData != other.knotData) return false
        if (team != other.team) return false

        return true
    }

    /**
     * Fields are folded with the multiplier 31 in the same order equals compares them, so equal
     * requests always hash equally.
     */
    override fun hashCode(): Int {
        var result = attributeKey.hashCode()
        result = 31 * result + knotData.hashCode()
        result = 31 * result + team.hashCode()
        return result
    }

    override fun toString(): String {
        return "ChimeraWriteRequestBody(" +
                "attributeKey=$attributeKey, " +
                "knotData=$knotData, " +
                "team=$team" +
                ")"
    }


}
