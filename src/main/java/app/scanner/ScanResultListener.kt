package app.scanner

import app.model.PVGalleTraMetaData
import com.valdano.veldevia.core.network.response.ErrorResponse

/** Told the outcome of a token refresh that the PV web kit asked for. */
interface ScanResultListener {
    fun onSuccess(metaData: PVGalleTraMetaData)

    fun onFailure(error: ErrorResponse)
}
