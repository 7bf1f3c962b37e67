/*
 * Wraps PpiOtpV3Error metadata as a Hurdle of type PPI_OTP_V3. It shares its metadata type with
 * OtpV3Hurdle, so only the type tag and the visitor call tell the two apart.
 */
package auth.hurdle

import app.auth3.PpiOtpV3Error
import app.hurdle5.HurdleType
import app.hurdle4.ValidationResponse
import app.visitor.HurdleVisitor

class PpiOtpV3Hurdle(
    metaData: PpiOtpV3Error,
    key: String,
    instanceId: String,
    validationResponse: ValidationResponse? = null,
) : Hurdle<PpiOtpV3Error>(
    type = HurdleType.PPI_OTP_V3,
    key = key,
    instanceId = instanceId,
    metaData = metaData,
    validationResponse = validationResponse
) {
    /**
     * Dispatches to visitPpiOtpV3.
     */
    override fun accept(hurdleVisitor: HurdleVisitor) {
        hurdleVisitor.visitPpiOtpV3(this)
    }
}
