package bolt2

/**
 * Receives the CRM messages that come over the live-data socket; [source] names the channel.
 */
interface BoltListener {
    fun onBoltDataReceived(crmData: String, source: String)
}
