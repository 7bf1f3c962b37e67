/*
 * FIXED_TIME retry strategy; Gson maps future and retryWindowInSec, and the window may be null.
 */
package retry.policy

import com.google.gson.annotations.SerializedName

class FixedTimeRetry(
    @SerializedName("future") val future: Long,
    @SerializedName("retryWindowInSec") private val retryWindowInSec: Long?
) : RetryStrategy(RetryType.FIXED_TIME.name)
