package app.sync6

import account.profile.UserProfileRepository
import androidx.test.core.app.ApplicationProvider
import app.device3.AndroidDeviceInfo
import com.google.gson.Gson
import com.valdano.veldevia.core.network.response.BaseResponse
import com.valdano.veldevia.core.network.service.interceptor.token.refresh.repository.TokenRefreshRepository
import com.valdano.veldevia.login.ppi.ComponentTestApplication
import com.valdano.veldevia.login.ppi.PPIRepositoryImpl
import encryption.HybridCrypto
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import kotlinx.coroutines.runBlocking
import network.startBackendChain
import network.stopBackendChain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import user.UserRepository

/**
 * At start a signed-out app fetches the keystore's payload-encryption key and keeps it in the
 * session store, where the payload encryption reads it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ComponentTestApplication::class)
class ClientKeyJobTest {
    private val context = ApplicationProvider.getApplicationContext<ComponentTestApplication>()

    @After
    fun stop() = stopBackendChain()

    @Test
    fun signedOutStartStoresTheServersPayloadKey() = runBlocking {
        val store = context.store
        val sessionHelper = startBackendChain(context, object : TokenRefreshRepository {
            override suspend fun refreshToken(token: String?, refreshToken: String?) = BaseResponse.Outcome<auth.SessionData>(false)
        }, store = store)
        val ppi = PPIRepositoryImpl(context, UserProfileRepository(context.userConfig, AndroidDeviceInfo(context)))
        // Signed out, so the user repository must not be asked.
        val users = java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(UserRepository::class.java)) { _, m, _ ->
            throw AssertionError("user repository asked: ${m.name}")
        } as UserRepository

        SyncCoordinator(store, sessionHelper, users, ppi).checkAndSync()

        // The request encryption reads the stored reply and finds the server's RSA key in it.
        val key = HybridCrypto.parseResponse(Gson(), store.fetchPpiPublicKeyPayload()).data!!
        assertEquals("PAYLOAD_ENCRYPTION", key.namespace)
        val publicKey = KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.getDecoder().decode(key.publicKey)))
        assertEquals("RSA", publicKey.algorithm)
    }
}
