/*
 * Retry strategy of type FIXED_DELAY whose minutes field Gson maps to the minutes key.
 */
package retry.policy

import com.google.gson.annotations.SerializedName

class FixedDelayRetry(@SerializedName("minutes") val minutes: Int) :
    RetryStrategy(RetryType.FIXED_DELAY.name)
