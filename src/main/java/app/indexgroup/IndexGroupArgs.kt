/*
 * Reads navigation arguments from a SavedStateHandle on every property access rather than caching
 * them. The group id and title throw IllegalStateException when they are absent, and ixsaVoData is
 * parsed from a stored JSON string with the shared Gson.
 */
package app.indexgroup

import androidx.lifecycle.SavedStateHandle
import app.layout2.IxsaVoData
import network.adapters.GsonProvider

class IndexGroupArgs(private val savedStateHandle: SavedStateHandle) {
    val indexGroupId: String
        get() = savedStateHandle["indexGroupId"] ?: throw IllegalStateException("Group Id is null")

    val indexGroupTitle: String
        get() = savedStateHandle["indexGroupTitle"]
            ?: throw IllegalStateException("Group title is missing")

    val ixsaVoData: IxsaVoData
        get() = GsonProvider.getGson().fromJson(
            savedStateHandle.get<String>("ixsaVoData"), IxsaVoData::class.java
        )

}
