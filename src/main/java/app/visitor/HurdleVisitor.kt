package app.visitor

import auth.hurdle.BiometricHurdle
import auth.hurdle.EmailOtpHurdle
import auth.hurdle.OtpV3Hurdle
import auth.hurdle.PinHurdle
import auth.hurdle.PpiOtpHurdle
import auth.hurdle.PpiOtpV3Hurdle

/**
 * Handles each concrete hurdle kind; a hurdle's accept calls the matching visit.
 */
interface HurdleVisitor {
    fun visitPin(pinHurdle: PinHurdle)

    fun visitBiometric(biometricHurdle: BiometricHurdle)

    fun visitEmailOtp(emailOtpHurdle: EmailOtpHurdle)

    fun visitOtpV3(otpV3Hurdle: OtpV3Hurdle)

    fun visitPpiOtp(ppiOtpHurdle: PpiOtpHurdle)

    fun visitPpiOtpV3(ppiOtpV3Hurdle: PpiOtpV3Hurdle)
}
