/*
 * Wraps biometric error metadata as a Hurdle tagged HurdleType.BIOMETRIC; navigateOption is not
 * passed, so it starts null.
 */
package auth.hurdle

import app.auth3.BiometricAuthError
import app.hurdle5.HurdleType
import app.hurdle4.ValidationResponse
import app.visitor.HurdleVisitor

class BiometricHurdle(
    metaData: BiometricAuthError,
    key: String,
    instanceId: String,
    validationResponse: ValidationResponse? = null,
) : Hurdle<BiometricAuthError>(HurdleType.BIOMETRIC, key, instanceId, metaData, validationResponse) {
    /**
     * The visitor's biometric handler receives this object, so callers need no type check.
     */
    override fun accept(hurdleVisitor: HurdleVisitor) {
        hurdleVisitor.visitBiometric(this)
    }
}
