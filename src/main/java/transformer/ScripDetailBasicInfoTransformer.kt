package transformer

import app.layout2.WelneVoBasicInfo
import welnevo.WelneVoBasicInfoResponse

/**
 * Turns the BASIC_INFO element of the scrip details into the screen's basic info. The selected
 * exchange is that of the reference with the instrument's own id.
 */
class ScripDetailBasicInfoTransformer {

    /** Null when the element carries no data; [ppRefId] stands in for ids the element lacks. */
    fun toWelneVoBasicInfo(response: WelneVoBasicInfoResponse, ppRefId: String): WelneVoBasicInfo? {
        val data = response.data ?: return null
        val references = data.instrumentReferences
        return WelneVoBasicInfo(
            instrumentName = data.instrumentName.orEmpty(),
            instrumentId = data.instrumentId ?: ppRefId,
            ppRefId = data.ppRefId ?: ppRefId,
            boltId = data.boltId,
            exchangeSymbol = data.exchangeSymbol.orEmpty(),
            instrumentType = data.instrumentType.orEmpty(),
            selectedExchange = references?.firstOrNull { it.instrumentId == data.instrumentId }?.exchange.orEmpty(),
            isMultipleExchangePresent = (references?.size ?: 0) > 1,
            instrumentReferences = references,
            instrumentSymbol = data.instrumentSymbol.orEmpty(),
            ltp = data.ltp,
            prevClose = data.prevClose,
        )
    }
}
