/*
 * Declares a generic message queue whose read, add, remove and clear operations may throw
 * IOException, while isEmpty and size declare no exception.
 */
package com.valdano.appandroid.bullhorn.messageCourier.contract

import java.io.IOException

interface MessageQueueContact<T> {

    @Throws(IOException::class)
    fun getTopEntries(n: Int): List<T>

    @Throws(IOException::class)
    fun addMessage(message: T)

    @Throws(IOException::class)
    fun removeMessage(n: Int)

    @Throws(IOException::class)
    fun clear()

    fun isEmpty(): Boolean

    fun size(): Int
}
