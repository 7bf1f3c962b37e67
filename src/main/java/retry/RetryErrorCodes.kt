package retry

/**
 * Sentinel codes a user recovers from by asking again rather than by being locked out: the OTP
 * expired (SEN1105) or was never requested (SEN1112). A hurdle failed with one of these stays open,
 * and a failed instance with one offers a retry.
 */
object RetryErrorCodes {
    val codes: Set<String> = setOf("SEN1105", "SEN1112")
}
