package com.valdano.appandroid.bullhorn.messageCourier.queue

import android.content.Context

import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageQueueContact
import com.valdano.appandroid.bullhorn.messageCourier.queue.moshi.MoshiConverter

import app.json.r_2

import queue.b_2
import queue.c_2

import java.io.IOException

/**
 * Message queue stored in a file under the app's file directory, named by fileName. File and queue
 * are created eagerly in init and reused afterwards; failures surface as IOException.
 */
abstract class PersistentMessageQueue<T : Any>(
        private val context: Context,
        private val fileName: String,
        private val type: Class<T>
) : MessageQueueContact<T> {

    private var queueFile: c_2?
    private var queue: b_2<T>?

    init {
        queueFile = getQueueFile()
        queue = getQueue(type)
    }

    /**
     * Opens the backing file. When it is truncated, corrupt or has an unreadable version, the file
     * is deleted and opened once more; the retry passes shouldRetry=false, so it never loops.
     */
    private fun createFile(shouldRetry: Boolean = false): c_2 {
        val file = context.getFileStreamPath(fileName)!!
        try {
            return c_2.a_2(file).a()!!
        } catch (e: IOException) {
            e.message?.let {
                // Matching is on message text, so any other IOException, or one with a null
                // message, is rethrown unchanged.
                if (it.contains("File is truncated")
                        || it.contains("File is corrupt")
                        || it.contains("Unable to read version")) {
                    val deleteStatus = file.delete()
                    if (shouldRetry && deleteStatus) {
                        return createFile()
                    } else {
                        // Reached when no retry is allowed or deletion failed; the message records
                        // both flags.
                        throw IOException(e.message + ", retry status : " + shouldRetry + ". corrupt file deletion status : " + deleteStatus)
                    }
                }
            }

            throw e
        }
    }

    /**
     * Lazily builds the queue on top of the shared queueFile, with Moshi converting entries of
     * type.
     */
    private fun getQueue(type: Class<T>): b_2<T> {
        if (queue == null) {
            val queueFile = getQueueFile()

            val moshi = r_2.a_2().c()
            queue = b_2.n(queueFile, MoshiConverter(moshi, type))
        }
        return queue!!
    }

    private fun getQueueFile(): c_2 {
        if (queueFile == null) {
            queueFile = createFile(true)
        }
        return queueFile!!
    }

    @Throws(IOException::class)
    override fun addMessage(message: T) {
        getQueue(type).g(message)
    }

    @Throws(IOException::class)
    override fun clear() {
        getQueue(type).clear()
    }

    @Throws(IOException::class)
    override fun getTopEntries(n: Int): List<T> {
        return getQueue(type).q(n)
    }

    override fun isEmpty(): Boolean {
        return getQueue(type).isEmpty
    }

    @Throws(IOException::class)
    override fun removeMessage(indexes: Int) {
        // The count is clamped to size(), e.g. size 3 and a request of 5 passes 3. Nothing happens
        // on an empty queue.
        if (size() > 0) {
            val n = Math.min(indexes, size())
            getQueue(type).r(n)
        }
    }

    override fun size(): Int {
        return getQueue(type).size()
    }
}
