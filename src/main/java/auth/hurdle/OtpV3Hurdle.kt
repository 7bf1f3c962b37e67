/*
 * Wraps PpiOtpV3Error metadata as a Hurdle of type OTP_V3. PpiOtpV3Hurdle uses the same metadata
 * type and differs only in its type tag and visitor method.
 */
package auth.hurdle

import app.auth3.PpiOtpV3Error
import app.hurdle5.HurdleType
import app.hurdle4.ValidationResponse
import app.visitor.HurdleVisitor

class OtpV3Hurdle(
    metaData: PpiOtpV3Error,
    key: String,
    instanceId: String,
    validationResponse: ValidationResponse? = null,
) : Hurdle<PpiOtpV3Error>(
    type = HurdleType.OTP_V3,
    key = key,
    instanceId = instanceId,
    metaData = metaData,
    validationResponse = validationResponse
) {
    /**
     * Routes the visitor to visitOtpV3.
     */
    override fun accept(hurdleVisitor: HurdleVisitor) {
        hurdleVisitor.visitOtpV3(this)
    }
}
