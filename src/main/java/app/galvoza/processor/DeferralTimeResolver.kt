/*
 * Computes when a message is sent from its retry strategy, keeping a fixed delay within the expiry
 * time.
 */
package app.galvoza.processor

import retry.policy.FixedDelayRetry
import retry.policy.FixedTimeRetry
import retry.policy.NoneRetry
import retry.policy.RetryStrategy

abstract class DeferralTimeResolver : CastProcessor {

    fun resolveSendTime(deferment: RetryStrategy?, expiresAt: Long, sentAt: Long): Long {
        var sentTime = sentAt
        // A null or unmatched strategy matches no branch, so sentAt is returned unchanged.
        when (deferment) {
            is NoneRetry -> {
                sentTime = sentAt
            }
            is FixedDelayRetry -> {
                // Example: sentAt 1,000,000 with minutes 5 gives 1,300,000. If expiresAt is below
                // that, sentAt is kept.
                val deferredTime = sentAt + deferment.minutes * 60_000

                sentTime = if (deferredTime <= expiresAt) {
                    deferredTime
                } else {
                    sentAt
                }
            }
            is FixedTimeRetry -> {
                sentTime = deferment.future
            }
        }
        return sentTime
    }

}
