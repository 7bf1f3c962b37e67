/*
 * Stores items of type T in a file-backed Tape queue, turning each item to and from bytes with a
 * Moshi converter for the given class. The constructor opens the file and builds the queue at
 * once, so it can throw IOException. Every contract method then reuses that queue through
 * getQueue. A truncated or corrupt file is deleted and reopened once before the failure is
 * reported.
 */
package com.valdano.appandroid.bullhorn.messageCourier.queue

import android.content.Context

import com.valdano.appandroid.bullhorn.messageCourier.contract.MessageQueueContact
import com.valdano.appandroid.bullhorn.messageCourier.queue.moshi.MoshiConverter

import com.squareup.moshi.Moshi

import com.squareup.tape2.ObjectQueue
import com.squareup.tape2.QueueFile

import java.io.IOException

abstract class PersistentMessageQueue<T : Any>(
        private val context: Context,
        private val fileName: String,
        private val type: Class<T>
) : MessageQueueContact<T> {

    /**
     * Both are set in the init block. The getters below build them only while they are still null.
     */
    private var queueFile: QueueFile?
    private var queue: ObjectQueue<T>?

    init {
        queueFile = getQueueFile()
        queue = getQueue(type)
    }

    /**
     * Opens the file at the app's file-stream path. On a truncated, corrupt or unreadable-version
     * error the file is deleted. If shouldRetry is true and the delete succeeds, it retries once
     * with shouldRetry false, so a second failure throws instead of looping. Any other IOException
     * is rethrown unchanged.
     */
    private fun createFile(shouldRetry: Boolean = false): QueueFile {
        val file = context.getFileStreamPath(fileName)!!
        try {
            return QueueFile.Builder(file).build()!!
        } catch (e: IOException) {
            e.message?.let {
                if (it.contains("File is truncated")
                        || it.contains("File is corrupt")
                        || it.contains("Unable to read version")) {
                    val deleteStatus = file.delete()
                    if (shouldRetry && deleteStatus) {
                        return createFile()
                    } else {
                        throw IOException(e.message + ", retry status : " + shouldRetry + ". corrupt file deletion status : " + deleteStatus)
                    }
                }
            }

            throw e
        }
    }

    private fun getQueue(type: Class<T>): ObjectQueue<T> {
        if (queue == null) {
            val queueFile = getQueueFile()

            val moshi = Moshi.Builder().build()
            queue = ObjectQueue.create(queueFile, MoshiConverter(moshi, type))
        }
        return queue!!
    }

    private fun getQueueFile(): QueueFile {
        if (queueFile == null) {
            queueFile = createFile(true)
        }
        return queueFile!!
    }

    @Throws(IOException::class)
    override fun addMessage(message: T) {
        getQueue(type).add(message)
    }

    @Throws(IOException::class)
    override fun clear() {
        getQueue(type).clear()
    }

    @Throws(IOException::class)
    override fun getTopEntries(n: Int): List<T> {
        return getQueue(type).peek(n)
    }

    override fun isEmpty(): Boolean {
        return getQueue(type).isEmpty()
    }

    /**
     * Removes up to indexes entries from the head, capped at the current size. With 3 stored and
     * indexes 5, remove(3) runs. An empty queue is left alone.
     */
    @Throws(IOException::class)
    override fun removeMessage(indexes: Int) {
        if (size() > 0) {
            val n = Math.min(indexes, size())
            getQueue(type).remove(n)
        }
    }

    override fun size(): Int {
        return getQueue(type).size()
    }
}
