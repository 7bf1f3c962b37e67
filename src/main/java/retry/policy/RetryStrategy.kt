/*
 * Base for retry strategies; subclasses pass a RetryType name, which Gson serializes under type.
 */
package retry.policy

import com.google.gson.annotations.SerializedName

abstract class RetryStrategy(@SerializedName("type") val type: String)
