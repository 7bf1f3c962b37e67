/*
 * Hands out queued RecordBase items one at a time on hurdleChannel, and emits the collected
 * HurdleInfo list on listChannel once the queue is drained. invokeHurdles stores the queue, clears
 * earlier results and sends the first item. Each later onHurdleConsumed or addHurdles call records
 * results and advances by one step. The same ArrayList instance is sent every time, so reset or a
 * new invokeHurdles clears what a receiver already holds.
 */
package app.hurdle3

import app.hurdle4.HurdleInfo
import app.hurdle4.RecordBase
import app.logging2.Logger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import java.util.concurrent.ConcurrentLinkedQueue

class HurdleExecutor {
    private var queue: ConcurrentLinkedQueue<RecordBase>? = null
    private val tag = HurdleExecutor::class.java.simpleName

    private val hurdleChannel: Channel<RecordBase> = Channel(Channel.BUFFERED)
    private val listChannel: Channel<ArrayList<HurdleInfo>> = Channel(Channel.BUFFERED)
    private val hurdles: ArrayList<HurdleInfo> = arrayListOf()

    // Sends the next queued hurdle, or the collected hurdles once the queue is drained
    private suspend fun executeHurdles() {
        Logger.log { "$tag : executeHurdles" }
        val pollValue = queue?.poll()
        pollValue?.let {
            hurdleChannel.send(it)
            return
        } ?: listChannel.send(hurdles)
    }

    fun getListChannel(): ReceiveChannel<ArrayList<HurdleInfo>> = listChannel
    fun getHurdleChannel(): ReceiveChannel<RecordBase> = hurdleChannel

    fun reset() {
        queue = null
        hurdles.clear()
    }

    /**
     * A null or empty queue makes executeHurdles send the freshly cleared, empty hurdles list at
     * once.
     */
    suspend fun invokeHurdles(queue: ConcurrentLinkedQueue<RecordBase>?) {
        Logger.log { "$tag : invokeHurdles ${queue?.size}" }
        this.queue = queue
        hurdles.clear()
        executeHurdles()
    }

    suspend fun onHurdleConsumed(hurdleInfo: HurdleInfo) {
        Logger.log { "$tag : onHurdleConsumed" }
        hurdles.add(hurdleInfo)
        executeHurdles()
    }

    /**
     * Appends without clearing, then advances the queue exactly like a consumed hurdle does.
     */
    suspend fun addHurdles(list: List<HurdleInfo>) {
        hurdles.addAll(list)
        executeHurdles()
    }
}
