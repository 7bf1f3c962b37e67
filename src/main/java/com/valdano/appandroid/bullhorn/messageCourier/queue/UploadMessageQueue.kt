/*
 * Keeps one process-wide persistent queue of PublishedOperations items, stored in the file
 * uploadMessageQueue through PersistentMessageQueue and handed out as a MessageQueueContact.
 */
package com.valdano.appandroid.bullhorn.messageCourier.queue

import android.annotation.SuppressLint
import android.content.Context

import com.valdano.appandroid.bullhorn.datasource.network.model.message.PublishedOperations
import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageQueueContact

class UploadMessageQueue(var context: Context) : PersistentMessageQueue<PublishedOperations>(context, "uploadMessageQueue", PublishedOperations::class.java) {
    companion object {
        const val NAME: String = "UploadMessageQueue"
        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: UploadMessageQueue? = null
        /**
         * Double-checked locking on the volatile INSTANCE builds the queue once and keeps the
         * application context rather than the caller's. A context passed on later calls is
         * ignored.
         */
        fun getInstance(context: Context): MessageQueueContact<PublishedOperations> {
            if (INSTANCE == null) {
                synchronized(this) {
                    if (INSTANCE == null) {
                        INSTANCE = UploadMessageQueue(context.applicationContext)
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
