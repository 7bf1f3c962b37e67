package loginrepo

import app.galtevo.GetGalteVoDetails
import com.valdano.veldevia.core.network.response.BaseResponse
import pwa.login.GalteVoRequest

/**
 * Trades a web page's login request for a temporary app token (the PWA login bridge action).
 */
interface WebViewLoginRepo {
    suspend fun getGalteVoDetails(request: GalteVoRequest?): BaseResponse.Outcome<GetGalteVoDetails>
}
