/*
 * Debug command carrying a state type, a name, a query and a key, which Gson maps to JSON next to
 * the inherited type and commandId keys. The value, hash and text forms below cover only these
 * four strings.
 */
package debugstate

import com.google.gson.annotations.SerializedName

class DebugState(@field:SerializedName("stateType")
                 private val stateType: String, @field:SerializedName("name")
                 private val name: String, @field:SerializedName("query")
                 private val query: String, @field:SerializedName("key")
                 private val encryptionKey: String) : DebugCommand() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DebugState) return false

        if (stateType != other.stateType) return false
        if (name != other.name) return false
        if (query != other.query) return false
        if (encryptionKey != other.encryptionKey) return false

        return true
    }

    /**
     * Folds the four strings in declaration order with multiplier 31, so objects that are equal
     * under equals always get the same hash.
     */
    override fun hashCode(): Int {
        var result = stateType.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + query.hashCode()
        result = 31 * result + encryptionKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "DebugState(stateType=$stateType, name=$name, query=$query, encryptionKey=$encryptionKey)"
    }
}
