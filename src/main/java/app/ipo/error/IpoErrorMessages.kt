/*
 * Turns an IPO error code from the server into the text shown to the user. getErrorMessage first
 * looks the code up among the error codes held in IpoConfigStore and takes that entry's subTitle.
 * ErrorCodeMapper then picks a branch. A handled code returns the configured subTitle, or a
 * bundled string resource when it is absent. Any other code, or a null code or context map,
 * returns the caller's resultMessage unchanged.
 */
package app.ipo.error

import android.content.Context
import app.ipo.details.ResIds
import app.ui.util.empty
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
import com.valdano.chimera.united.error.ChimeraErrorUtil
import ipo.config.IpoConfigStore

class IpoErrorMessages constructor(
    private val ipoConfig: IpoConfigStore,
    private val gson: Gson,
    private val context: Context
) {

    /**
     * Receives the error code, not a message text; a null becomes an empty string before the
     * lookup against the configured codes.
     */
    private suspend fun parseErrorMessage(message: String?): ChimeraErrorCodeVM? {
        val ipoErrorCodes = ipoConfig.getIpoErrorCodes()
        return ChimeraErrorUtil.getErrorCode(ipoErrorCodes, gson, message ?: String.empty())
    }

    /**
     * Suspends because the configured error codes are read from IpoConfigStore. The map parameter
     * shadows the Android Context field, so the resource lookups below go through this.context.
     */
    suspend fun getErrorMessage(code: String?, resultMessage: String, context: Map<String, String>?): String {

        // Return original message if context is null or code is null
        if (context == null || code == null) {
            return resultMessage
        }

        // Configured message for this code; falls back to the bundled string when absent
        val errorMessage = parseErrorMessage(code)?.subTitle
        // UNKNOWN and any code without a branch fall to else, which ignores the configured
        // subTitle and returns resultMessage. For example, UPDATE_IN_PROGRESS or
        // CANCELLATION_IN_PROGRESS with no subTitle both yield the applicationStillProcessing
        // string.
        when (ErrorCodeMapper.fromCode(code)) {
            IpoErrorCode.UPDATE_IN_PROGRESS -> {
                return errorMessage ?: this.context.getString(ResIds.applicationStillProcessing)
            }

            IpoErrorCode.CANCELLATION_IN_PROGRESS -> {
                return errorMessage
                ?: this.context.getString(ResIds.applicationStillProcessing)
            }

            IpoErrorCode.NO_BIDS_IN_REQUEST -> {
                return errorMessage ?: this.context.getString(
                    ResIds.enterMinimumBid
                )
            }

            IpoErrorCode.INVALID_UPI -> {
                return errorMessage ?: this.context.getString(
                    ResIds.enterValidUpiId
                )
            }

            IpoErrorCode.INVALID_AMOUNT -> {
                return errorMessage ?: this.context.getString(
                    ResIds.enterValidAmount
                )
            }

            IpoErrorCode.CUTOFF_BID_NOT_ALLOWED -> {
                return errorMessage ?: this.context.getString(
                    ResIds.cutoffPriceNotAllowed
                )
            }

            IpoErrorCode.UPI_CHANGE_NOT_ALLOWED -> {
                return errorMessage ?: this.context.getString(
                    ResIds.upiIdChangeNotAllowed
                )
            }

            IpoErrorCode.DOWNSIZE_NOT_ALLOWED -> {
                return errorMessage ?: this.context.getString(
                    ResIds.modifiedUpwardsOnly
                )
            }

            IpoErrorCode.DUPLICATE_APPLICATION -> {
                return errorMessage ?: this.context.getString(
                    ResIds.applicationAlreadyApplied
                )
            }

            IpoErrorCode.API_FAILURE -> {
                return errorMessage ?: this.context.getString(
                    ResIds.unableToProcessRequest
                )
            }

            else -> return resultMessage
        }
    }

}
