package app.sync7

import app.hurdle4.HurdleInstance
import app.hurdle4.RecordBase

/**
 * Both directions take the same record and hurdle instance.
 */
interface Exporter {
    suspend fun exportRecord(recordBase: RecordBase, hurdleInstance: HurdleInstance): Any?

    suspend fun importRecord(recordBase: RecordBase, hurdleInstance: HurdleInstance): Any?
}
