package biometric

import com.valdano.veldevia.core.network.response.BaseResponse

/** The account's biometric sign-in switch on the server side. */
interface BiometricService {
    /** Turns biometric sign-in off for the signed-in user; the raw response is the caller's to read. */
    suspend fun getResponse(): BaseResponse
}
