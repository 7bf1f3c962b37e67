package hurdle.mapper

import app.auth3.BiometricAuthError
import app.auth3.EmailOtpError
import app.auth3.PinAuthError
import app.auth3.PpiOtpV3Error
import app.autherror.PpiOtpError
import app.hurdle2.HurdleEntry
import app.hurdle2.HurdleNavigation
import app.hurdle4.ExternallyEvaluatedHurdleResponse
import app.hurdle4.NavigateHurdleResponse
import app.hurdle4.OtpHurdleResponse
import app.hurdle4.RecordBase
import app.hurdle5.HurdleType
import auth.hurdle.BiometricHurdle
import auth.hurdle.EmailOtpHurdle
import auth.hurdle.Hurdle
import auth.hurdle.HurdleElement
import auth.hurdle.OtpV3Hurdle
import auth.hurdle.PinHurdle
import auth.hurdle.PpiOtpHurdle
import auth.hurdle.PpiOtpV3Hurdle

/**
 * Turns a hurdle record of an instance into the hurdle the screens show. An OTP record is a phone
 * OTP; an externally evaluated one is told by its metadata's name; a navigate record offers
 * several hurdles and maps to its first one, which carries the whole choice as navigateOption.
 * Any other record maps to null.
 */
class HurdleMapper {

    fun map(response: Pair<RecordBase, String>): HurdleElement? {
        val (record, instanceId) = response
        return when (record) {
            is OtpHurdleResponse -> PpiOtpHurdle(record.metaData ?: PpiOtpError(), record.key, instanceId, record.validationResp)
            is ExternallyEvaluatedHurdleResponse -> fromMetaData(record, instanceId)
            is NavigateHurdleResponse -> fromNavigation(record, instanceId)
            else -> null
        }
    }

    private fun fromMetaData(record: ExternallyEvaluatedHurdleResponse, instanceId: String): Hurdle<*>? {
        val validation = record.validationResp
        val metaData = record.meta.metaData
        return when (metaData) {
            is PinAuthError -> PinHurdle(metaData, record.key, instanceId, validation)
            is BiometricAuthError -> BiometricHurdle(metaData, record.key, instanceId, validation)
            is EmailOtpError -> EmailOtpHurdle(metaData, record.key, instanceId, validation)
            is PpiOtpV3Error -> if (HurdleType.fromType(metaData.type) == HurdleType.OTP_V3) {
                OtpV3Hurdle(metaData, record.key, instanceId, validation)
            } else {
                PpiOtpV3Hurdle(metaData, record.key, instanceId, validation)
            }

            else -> null
        }
    }

    private fun fromNavigation(record: NavigateHurdleResponse, instanceId: String): Hurdle<*>? {
        val mappings = record.hurdles.flatMap { option ->
            option.responses.map { HurdleEntry(it.key, option.hurdleOutcome, it) }
        }
        val hurdle = mappings.firstNotNullOfOrNull { map(it.response to instanceId) as? Hurdle<*> } ?: return null
        hurdle.navigateOption = HurdleNavigation(record.key, instanceId, mappings)
        return hurdle
    }
}
