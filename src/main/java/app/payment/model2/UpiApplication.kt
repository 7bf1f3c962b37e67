/*
 * Immutable record of one UPI application: identifiers, status, payment status, retry count,
 * timing fields and a raw data string.
 */
package app.payment.model2

class UpiApplication(
    val applicationNumber: String,
    val name: String,
    val status: String,
    val paymentStatus: String,
    val ppRefId: String,
    val upiId: String,
    val startTime: Long,
    val endTime: Long,
    val retryCount: Int,
    val createdAt: Long,
    val updatedAt: Long,
    val data: String
)
