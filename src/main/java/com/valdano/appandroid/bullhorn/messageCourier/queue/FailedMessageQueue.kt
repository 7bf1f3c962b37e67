/*
 * Keeps one process-wide persistent queue of UploadMessageResponse items, stored in the file
 * failedMessageQueue through PersistentMessageQueue and handed out as a MessageQueueContact.
 */
package com.valdano.appandroid.bullhorn.messageCourier.queue

import android.annotation.SuppressLint
import android.content.Context

import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageQueueContact
import com.valdano.bullhorn.api.messageCourier.dispatcher.UploadMessageResponse

class FailedMessageQueue(var context: Context) : PersistentMessageQueue<UploadMessageResponse>(context, "failedMessageQueue", UploadMessageResponse::class.java) {
    companion object {
        const val NAME: String = "FailedMessageQueue"
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: FailedMessageQueue? = null
        /**
         * Double-checked locking on the volatile INSTANCE builds the queue once and keeps the
         * application context rather than the caller's. A context passed on later calls is
         * ignored.
         */
        fun getInstance(context: Context): MessageQueueContact<UploadMessageResponse> {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = FailedMessageQueue(context.applicationContext)
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
