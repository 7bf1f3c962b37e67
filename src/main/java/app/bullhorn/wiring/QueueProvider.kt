/*
 * Exposes the preferences and the two message queues by looking each one up from the shared
 * BullhornComponent on every call, so it keeps no state of its own.
 */
package app.bullhorn.wiring

import com.valdano.appandroid.bullhorn.datasource.network.model.message.PublishedOperations
import com.valdano.bullhorn.api.messageCourier.dispatcher.UploadMessageResponse
import android.content.Context
import app.bullhorn4.BullhornPrefs
import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageQueueContact

/**
 * Provides the core configuration and the message queues from [BullhornComponent].
 */
open class QueueProvider(private val context: Context) {

    open fun getCoreConfig(): BullhornPrefs =
        BullhornComponent.getInstance(context).coreConfig

    /**
     * Failed-upload responses and published operations come from separate queues, each obtained
     * through its own getInstance with the application context.
     */
    open fun provideFailedMessageQueue(): MessageQueueContact<UploadMessageResponse> =
        BullhornComponent.getInstance(context).failedMessageQueue

    open fun provideUploadMessageQueue(): MessageQueueContact<PublishedOperations> =
        BullhornComponent.getInstance(context).uploadMessageQueue
}
