/*
 * Builds a Gson with a custom adapter registered for MessageOperation; each GsonHolder
 * construction runs init, which creates that Gson and stores it in the shared companion field that
 * the gson getter reads.
 */
package app.bullhorn.json

import app.lazy.SuspendLazy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valdano.bullhorn.api.datasource.network.adapter.MessageOperationAdapter
import com.valdano.bullhorn.api.datasource.network.model.message.operation.MessageOperation

class GsonHolder private constructor() {

    init {
        val builder = provideGsonBuilder()
        gsonInstance = builder.create()
    }

    val gson: Gson
        get() = gsonInstance

    companion object : SuspendLazy<GsonHolder>(::GsonHolder) {
        /**
         * Assigned only in init, so reading it before any instance exists throws
         * UninitializedPropertyAccessException.
         */
        lateinit var gsonInstance: Gson

        private fun provideGsonBuilder(): GsonBuilder = GsonBuilder()
            .registerTypeAdapter(MessageOperation::class.java, MessageOperationAdapter())
    }
}
