/*
 * Builds and splits composite string ids, reads per-subsystem message-sync batch sizes from a JSON
 * string in the core prefs, and moves work off the Android main thread.
 * getMessageSyncSizeFromContext delegates to getMessageSyncSize. That and getTopicSize both
 * reparse the JSON on every call through one private parser and take one half of the (topic,
 * message) pair it returns.
 */
package com.valdano.appandroid.bullhorn.utility

import android.content.Context
import android.os.Looper
import bullhorn.BullhornModule
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valdano.appandroid.bullhorn.datasource.network.model.MessageSyncPointerBatchProperty
import app.bullhorn4.BullhornPrefs
import app.coroutine.ThreadPools
import app.bullhorn.wiring.BullhornComponent
import app.logging4.Logger
import app.logging4.logger

object BullhornUtils {

    private val logger: Logger by lazy { logger(BullhornModule::class, { BullhornModule() }) }

    /**
     * Numeric ids parse directly, so "42" gives 42. Anything else, including "" or a number past
     * Int range, falls back to String.hashCode, which can collide or be negative.
     */
    fun toSyncIdInt(syncId: String): Int {
        return syncId.toIntOrNull() ?: syncId.hashCode()
    }

    /**
     * Nulls are skipped and the rest are concatenated with no separator before hashing, so ("ab",
     * "c") and ("a", "bc") give the same value.
     */
    fun hashIdParams(vararg idParams: String?): Int {
        var id = ""
        idParams.forEach {
            it?.let {
                id += it
            }
        }
        return id.hashCode()
    }

    /**
     * A null is written as the text "null", so ("a", null) gives "a###null". No arguments give an
     * empty string.
     */
    fun joinIdParams(vararg idParams: String?): String {
        val sb = StringBuilder()
        idParams.forEachIndexed { index, param ->
            if (index == 0) {
                sb.append(param)
            } else {
                sb.append("###$param")
            }
        }
        return sb.toString()
    }

    /**
     * This reverses joinIdParams only when no part itself contained "###". An id without the
     * separator yields a one-element list.
     */
    fun splitId(id: String): List<String> {
        return id.split("###")
    }

    fun getMessageSyncSizeFromContext(
        subSystemType: String?,
        context: Context,
        gson:Gson
    ): Int {
        return getMessageSyncSize(subSystemType,BullhornComponent.getInstance(context).coreConfig ,gson)
    }

    /**
     * Parses the message sync batch configuration from the core config and returns the message size
     * set for the given subsystem, or the default of 25 if none is set.
     */
    fun getMessageSyncSize(
        subSystemType: String?,
        coreConfig: BullhornPrefs,
        gson:Gson
    ): Int {
        return getSubsystemMessageSyncBatchConfiguration(
            subSystemType,
            coreConfig,
            gson
        ).second
    }

    fun getTopicSize(
        subSystemType: String?,
        coreConfig: BullhornPrefs,
        gson:Gson
    ): Int {
        return getSubsystemMessageSyncBatchConfiguration(
            subSystemType,
            coreConfig,
            gson
        ).first
    }

    private fun getSubsystemMessageSyncBatchConfiguration(
        subSystemType: String?,
        coreConfig: BullhornPrefs,
        gson:Gson
    ): Pair<Int, Int> {
        // the configuration may be missing; the defaults are used then
        val config = coreConfig.subsystemMessageSyncBatchSize
        val messageSize: Int
        val topicSize: Int
        if (config == null) {
            messageSize = 25
            topicSize = 10
        } else {
            val subsystemMessageSyncBatchProperty =
                gson.fromJson<HashMap<String, MessageSyncPointerBatchProperty>>(
                    config,
                    object :
                        TypeToken<HashMap<String, MessageSyncPointerBatchProperty>>() {
                    }.type
                )
            // A null or unlisted subSystemType, or a missing field, falls back value by value. For
            // example, an entry that gives only a message size of 50 yields (10, 50).
            topicSize =
                subsystemMessageSyncBatchProperty[subSystemType]?.bullhornTopicSizeForMessageSync
                    ?: 10
            messageSize =
                subsystemMessageSyncBatchProperty[subSystemType]?.bullhornMessageSyncSize ?: 25
        }
        logger.debug(
            "from: getSubsystemMessageSyncBatchConfiguration subsystemType: $subSystemType, topicSize: $topicSize" +
                    " messageSize: $messageSize"
        )
        return Pair(topicSize, messageSize)
    }

    /**
     * A thread without a Looper gets null here, which differs from the main Looper, so that thread
     * counts as non-main.
     */
    fun isNotMainThread() = Looper.myLooper() != Looper.getMainLooper()

    fun runOnNonMainThread(callback: () -> Unit) {
        if (isNotMainThread()) callback()
        else {
            // On the main thread the callback is handed to ThreadPools.launch instead of being
            // called in place.
            ThreadPools.launch { callback() }
        }
    }

}
