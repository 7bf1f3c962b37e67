package hurdle.impl

import app.hurdle4.HurdleInstance
import app.hurdle4.RecordBase
import app.logging2.Logger
import app.sync7.Exporter

/**
 * Reports each hurdle the engine shows (export) and each one it resolves (import) to the log.
 */
class HurdleAnalyticsCommunicator : Exporter {

    override suspend fun exportRecord(recordBase: RecordBase, hurdleInstance: HurdleInstance): Any? {
        Logger.log { "hurdle shown ${recordBase.hurdleType} ${recordBase.key} instanceID = ${hurdleInstance.instanceId}" }
        return null
    }

    override suspend fun importRecord(recordBase: RecordBase, hurdleInstance: HurdleInstance): Any? {
        Logger.log {
            "hurdle resolved ${recordBase.hurdleType} ${recordBase.key} instanceID = ${hurdleInstance.instanceId} " +
                "state = ${hurdleInstance.instanceResponse.instanceState}"
        }
        return null
    }
}
