/*
 * Mutable holder of Long timing fields that start at -1, a type string that starts as NA, and an
 * attribute map that only this class can replace.
 */
package app.dalnevia

class NetworkMetrics {

    var startTime: Long = -1
    var endTime: Long = -1
    var duration: Long = -1
    var dnsTime: Long = -1
    var connectTime: Long = -1
    var sslTime: Long = -1
    var sendTime: Long = -1
    var receiveTime: Long = -1
    var responseTime: Long = -1
    var networkType: String = "NA"

    var attributes = hashMapOf<String, Any?>()
        private set
}
