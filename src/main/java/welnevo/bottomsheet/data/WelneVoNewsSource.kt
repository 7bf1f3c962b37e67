package welnevo.bottomsheet.data

import app.response3.ApiResponse
import com.valdano.veldevia.core.network.response.BaseResponse
import welnevo.WelneVoResponse
import welnevo.model.ElementRequestModel

/**
 * The scrip details' elements API as the tabs' view models call it: the sections a request names,
 * for its instrument. WelneVoNetworkRepository is the one implementation.
 */
interface WelneVoNewsSource {
    suspend fun fetchElements(request: ElementRequestModel): BaseResponse.Outcome<ApiResponse<List<WelneVoResponse>?>>

    suspend operator fun invoke(request: ElementRequestModel) = fetchElements(request)
}
