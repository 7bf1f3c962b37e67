/*
 * Wraps PpiOtpError metadata as a Hurdle of type PPI_OTP. Unlike the other hurdles here, metaData
 * has a default value, so the object can be built from key and instanceId alone.
 */
package auth.hurdle

import app.autherror.PpiOtpError
import app.hurdle5.HurdleType
import app.hurdle4.ValidationResponse
import app.visitor.HurdleVisitor

class PpiOtpHurdle(
    metaData: PpiOtpError = PpiOtpError(),
    key: String,
    instanceId: String,
    validationResponse: ValidationResponse? = null,
) : Hurdle<PpiOtpError>(
    type = HurdleType.PPI_OTP,
    key = key,
    instanceId = instanceId,
    metaData = metaData,
    validationResponse = validationResponse
) {
    /**
     * Routes the visitor to visitPpiOtp.
     */
    override fun accept(hurdleVisitor: HurdleVisitor) {
       hurdleVisitor.visitPpiOtp(this)
    }
}
