package app.sync7

import app.hurdle4.HurdleInfo
import app.hurdle4.RecordBase

/**
 * Each upload variant suspends until it is handed on.
 */
interface Uploader {
    suspend fun upload(list: List<HurdleInfo>)

    suspend fun uploadFile(hurdleInfo: HurdleInfo)

    suspend fun uploadRecord(recordBase: RecordBase)
}
