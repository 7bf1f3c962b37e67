package app.sync7

import android.content.Context
import app.hurdle4.HurdleInfo

/**
 * sendBatch differs from sendAll only by its extra string argument.
 */
interface BatchSender {
    suspend fun sendAll(context: Context, records: List<String>): Any?

    suspend fun sendBatch(context: Context, data: List<HurdleInfo>, key: String): Any?
}
