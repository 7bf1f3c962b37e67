/*
 * Refreshes the stored payload-encryption public key, choosing the user repository when logged in
 * and the PPI repository otherwise. The key is written to SessionStore only when the response has
 * a body and reports success.
 */
package app.sync6

import app.session2.SessionStore
import com.valdano.veldevia.core.network.response.BaseResponse
import ppi.PpiRepository
import session.SessionHelper
import user.UserRepository

class SyncCoordinator(
    private val coreConfig: SessionStore,
    private val userSession: SessionHelper,
    private val userRepository: UserRepository,
    private val ppiRepository: PpiRepository
) {

    suspend fun checkAndSync() {
        if (userSession.isUserLoggedIn())
            syncUserKey()
        else syncPpiKey()
    }

    private suspend fun syncPpiKey() {
        val result: BaseResponse = ppiRepository.fetchClientKeys(listOf("PAYLOAD_ENCRYPTION"))

        // A null body or a failed response leaves the stored key unchanged and raises nothing.
        val body = result.body ?: return
        if (!result.isSuccess) return
        coreConfig.writePpiPublicKeyEncryption(body)
    }

    private suspend fun syncUserKey() {
        val result: BaseResponse = userRepository.fetchClientKeys(listOf("PAYLOAD_ENCRYPTION"))

        val body = result.body ?: return
        if (!result.isSuccess) return

        coreConfig.writePublicKeyEncryption(body)
    }

}
