package app.vault.write

import app.config5.ChartPreferenceKey
import com.google.gson.JsonElement
import com.valdano.chimera.vault.models.KnValueNode
import com.valdano.configmanager.write.ChimeraWriteProcessorImpl
import com.valdano.veldevia.core.network.response.BaseResponse

// this class executes write operations with a node created from the data sent by the delegating class

// it is provided with
// 1. Write node creator to create the relevant node from the data sent by the delegating class
// 2. Write repository to execute the write
// 3. Write processor to process the write response
class ChimeraWriteHandler(
    private val chimeraNodeCreator: ChimeraNodeCreator,
    private val chimeraWriteRepository: ChimeraWriteRepository,
    private val chimeraWriteProcessor: ChimeraWriteProcessorImpl
) {

    private fun processResponse(response: BaseResponse): Boolean {
        return chimeraWriteProcessor.processResponse(response)
    }

    private suspend fun writeNode(key: ChartPreferenceKey, node: KnValueNode): WriteResponse {
        // Every node kind is sent with knot data type "VALUED"; the key's value becomes the
        // attribute name.
        return chimeraWriteRepository.write(attributeKey = key.value, valueNode = node, knotDataType = "VALUED").run {
            // Success is the processor's verdict on the response, not just that the call returned.
            WriteResponse(processResponse(response = this))
        }
    }

    /**
     * Boolean, Gson and string writes differ only in the node type built before writeNode.
     */
    suspend fun writeBoolean(key: ChartPreferenceKey, state: Boolean): WriteResponse {
        return writeNode(key = key, node = chimeraNodeCreator.createBooleanNode(state = state))
    }

    suspend fun writeGson(key: ChartPreferenceKey, element: JsonElement): WriteResponse {
        return writeNode(key = key, node = chimeraNodeCreator.createGsonNode(element))
    }

    suspend fun writeString(key: ChartPreferenceKey, element: String): WriteResponse {
        return writeNode(key = key, node = chimeraNodeCreator.createStringNode(value = element))
    }

}
