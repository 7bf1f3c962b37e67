package network

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import app.ipc.messages.SessionDataSource
import app.session2.SessionStore
import java.util.Locale
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import session.SessionHelper

/**
 * What the HTTP interceptors put on every call about this device and session: the device
 * fingerprint (X-Device-Fingerprint), the locale, the signed-in user, and the server key that
 * encrypts the fingerprint (the one fetched from the key store, else the bundled one).
 */
class NetworkSessionSource(
    private val context: Context,
    private val sessionStore: SessionStore,
    private val sessionHelper: SessionHelper,
) : SessionDataSource {

    /** The device fingerprint: this install's Android id. */
    @SuppressLint("HardwareIds")
    override fun getSessionToken(): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)

    override fun getUserId(): String? = runBlocking { sessionHelper.getUserId() }

    /** Sent as the locale header. */
    override fun getDeviceId(): String = Locale.getDefault().toLanguageTag()

    override fun getLabelFor(labelResource: Request): String = runBlocking { sessionStore.fetchSbPublicKeyPayload() }

    /** The location the user picked to act for; the app has none, so only the user's own is sent. */
    override fun getChannel(): String? = null
}
