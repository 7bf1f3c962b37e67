/*
 * Builds one Gson with custom type adapters for five message and subscription model types and
 * shares it through a companion-level field. The companion passes the private constructor
 * reference to SingletonHolder, so holders are obtained through it. Building a holder creates a
 * fresh Gson and stores it in the companion, and the gson property reads it from there.
 */
package app.gson2

import app.util.SingletonHolder
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valdano.appandroid.bullhorn.datasource.network.adapter.MessageStorageAddressAdapter
import com.valdano.appandroid.bullhorn.datasource.network.adapter.SubscriptionChangeAdapter
import com.valdano.appandroid.bullhorn.datasource.network.adapter.SubsystemSpecificIdAdapter
import com.valdano.appandroid.bullhorn.datasource.network.adapter.SyncPointerAdapter
import com.valdano.appandroid.bullhorn.datasource.network.adapter.SystemUpdateMessageAdapter
import com.valdano.appandroid.bullhorn.datasource.network.model.message.messageStorage.MessageStorageAddress
import com.valdano.appandroid.bullhorn.datasource.network.model.message.syncPointer.SyncPointer
import com.valdano.appandroid.bullhorn.datasource.network.model.subscription.SubscriptionChange
import com.valdano.appandroid.bullhorn.datasource.network.model.system.SystemUpdateMessage
import com.valdano.bullhorn.api.datasource.network.model.message.subsystemSpecificId.SubsystemSpecificId

class GsonHolder private constructor() {

    init {
        // Each created holder replaces the shared instance.
        gsonInstance = provideGsonBuilder().create()
    }

    /**
     * This reads the companion field, not per-instance state, so every holder returns the most
     * recently built Gson.
     */
    val gson: Gson
        get() = gsonInstance

    companion object : SingletonHolder<GsonHolder>(::GsonHolder) {
        /**
         * Reading this before any holder has been built throws
         * UninitializedPropertyAccessException, and its public setter lets any caller replace it.
         */
        lateinit var gsonInstance: Gson

        /**
         * registerTypeAdapter binds each adapter to exactly the given class, so subclasses of
         * these types are not covered.
         */
        private fun provideGsonBuilder(): GsonBuilder = GsonBuilder()
            .registerTypeAdapter(MessageStorageAddress::class.java, MessageStorageAddressAdapter())
            .registerTypeAdapter(SubscriptionChange::class.java, SubscriptionChangeAdapter())
            .registerTypeAdapter(SubsystemSpecificId::class.java, SubsystemSpecificIdAdapter())
            .registerTypeAdapter(SyncPointer::class.java, SyncPointerAdapter())
            .registerTypeAdapter(SystemUpdateMessage::class.java, SystemUpdateMessageAdapter())
    }
}
