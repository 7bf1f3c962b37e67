package app.ipo.details2

import app.ipo.model.DetailsData
import com.valdano.veldevia.core.network.response.ErrorResponse

/**
 * Told how a details load ended: with the details, or with the API's error (null when none came).
 */
interface ObriMexCallback {
    fun onDetailsLoaded(detailsData: DetailsData)

    fun onError(error: ErrorResponse?)
}
