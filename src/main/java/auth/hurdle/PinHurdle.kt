/*
 * Wraps PIN error metadata as a Hurdle of type PIN, leaving navigateOption null.
 */
package auth.hurdle

import app.auth3.PinAuthError
import app.hurdle5.HurdleType
import app.hurdle4.ValidationResponse
import app.visitor.HurdleVisitor

class PinHurdle(
    metaData: PinAuthError,
    key: String,
    instanceId: String,
    validationResponse: ValidationResponse? = null,
) : Hurdle<PinAuthError>(
    type = HurdleType.PIN,
    key = key,
    instanceId = instanceId,
    metaData = metaData,
    validationResponse = validationResponse
) {
    /**
     * Dispatches to the visitor's PIN handler so callers need no type check.
     */
    override fun accept(hurdleVisitor: HurdleVisitor) {
        hurdleVisitor.visitPin(this)
    }
}
