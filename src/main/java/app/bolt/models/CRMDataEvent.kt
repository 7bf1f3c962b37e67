package app.bolt.models

/**
 * A CRM message that came on socket topic [contractId]; [symbol] is its text.
 */
data class CRMDataEvent(val contractId: Long, val symbol: String) : BoltEvent
