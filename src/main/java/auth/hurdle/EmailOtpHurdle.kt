/*
 * Wraps email OTP error metadata as a Hurdle of type EMAIL_OTP; navigateOption starts null because
 * the constructor does not pass it.
 */
package auth.hurdle

import app.auth3.EmailOtpError
import app.hurdle5.HurdleType
import app.hurdle4.ValidationResponse
import app.visitor.HurdleVisitor

class EmailOtpHurdle(
    metaData: EmailOtpError,
    key: String,
    instanceId: String,
    validationResponse: ValidationResponse? = null,
) : Hurdle<EmailOtpError>(
    type = HurdleType.EMAIL_OTP,
    key = key,
    instanceId = instanceId,
    metaData = metaData,
    validationResponse = validationResponse
) {
    /**
     * Routes the visitor to its email OTP handler.
     */
    override fun accept(hurdleVisitor: HurdleVisitor) {
       hurdleVisitor.visitEmailOtp(this)
    }
}
