/*
 * Wraps raw booleans, Gson elements and strings in their vault value-node types;
 * ChimeraWriteHandler passes these nodes to ChimeraWriteRepository when writing a chart
 * preference.
 */
package app.vault.write

import com.google.gson.JsonElement
import com.valdano.chimera.vault.models.KnBooleanValueNode
import com.valdano.chimera.vault.models.KnGsonValueNode
import com.valdano.chimera.vault.models.KnStringValueNode

class ChimeraNodeCreator {

    // relevant data nodes
    fun createBooleanNode(state: Boolean): KnBooleanValueNode {
        return KnBooleanValueNode(state)
    }

    fun createGsonNode(value: JsonElement): KnGsonValueNode {
        return KnGsonValueNode(value)
    }

    fun createStringNode(value: String): KnStringValueNode {
        return KnStringValueNode(value)
    }

}
