package vpa

/**
 * Body of payments/v1/vpa/verify: the UPI id to check.
 */
class VpaRequestBody(
    val vpaId: String,
)
