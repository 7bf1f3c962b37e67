/*
 * An immutable value that holds an expiry rule's type and placeholder, its frequency settings, its
 * day-based limits and its intercept display counters.
 */
package expiry

data class BuildExpiryEntity(
    val expiryType: String,
    val placeHolderType: String,
    val frequency: String,
    val frequencyRule: String,
    val absoluteExpiryInDays: Long,
    val interceptPeriodInDays: Int,
    val maxCount: Int,
    val placeHolder : String,
    val interceptShownCount : Int,
    val lastTimeInterceptShown: Long,
    val interceptShownCountPerFrequency: Int
)
