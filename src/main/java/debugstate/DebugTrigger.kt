/*
 * Debug command naming a trigger with a state and a key, which Gson maps to JSON next to the
 * inherited type and commandId keys. Equality and hashing cover only the three strings.
 */
package debugstate

import com.google.gson.annotations.SerializedName

class DebugTrigger(@field:SerializedName("name")
                   private val name: String, @field:SerializedName("state")
                   private val state: String, @field:SerializedName("key")
                   private val encryptionKey: String) : DebugCommand() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DebugTrigger) return false

        if (name != other.name) return false
        if (state != other.state) return false
        if (encryptionKey != other.encryptionKey) return false

        return true
    }

    /**
     * For example, hashes h1, h2, h3 combine to 31*(31*h1+h2)+h3.
     */
    override fun hashCode(): Int {
        var result = name.hashCode()
        result = 31 * result + state.hashCode()
        result = 31 * result + encryptionKey.hashCode()
        return result
    }

    override fun toString(): String {
        return "DebugTrigger(name=$name, state=$state, encryptionKey=$encryptionKey)"
    }
}
