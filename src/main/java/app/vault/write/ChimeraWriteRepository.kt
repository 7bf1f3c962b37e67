/*
 * Sends one attribute write: the value node and its data type are packed into KnotData inside a
 * ChimeraWriteRequest, and the update runs on TaskExecutor's IO context while the caller suspends.
 */
package app.vault.write

import android.content.Context
import app.chimera2.ChimeraWriteRequest
import app.chimera2.KnotData
import app.chimera2.PreferencesRequest
import app.thread.TaskExecutor
import com.valdano.chimera.vault.models.KnValueNode
import com.valdano.veldevia.core.network.response.BaseResponse
import kotlinx.coroutines.withContext

class ChimeraWriteRepository(private val context: Context) {

    suspend fun write(attributeKey: String, valueNode: KnValueNode, knotDataType: String): BaseResponse {
        return ChimeraWriteRequest(
            attributeKey = attributeKey,
            knotData = KnotData(knotDataType, valueNode)
        ).run {
            withContext(TaskExecutor.getIoContext()) {
                // this@run is the request built above, not the coroutine scope of withContext.
                PreferencesRequest.updatePreferences(context, this@run)
            }
        }
    }
}
