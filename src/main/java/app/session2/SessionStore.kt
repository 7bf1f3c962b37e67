/*
 * Keeps session data in the preference store that PreferenceStore opens for ConfigKey.CORE_CONFIG.
 * That data covers access, refresh, PPI and biometric tokens, expiries, login and onboarding
 * state, KYC status and update-prompt counters. Token and public-key strings go through
 * EncryptionFacade: writes encrypt before putValue, and reads decrypt after getValue or inside a
 * mapped Flow. All other values are stored as given, with the two enums saved as their code or
 * label. Two public-key payloads are decrypted once, then kept in instance fields and reused by
 * later calls. Writing a login state always clears the token-expired flag first.
 */
package app.session2

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ApplicationStatus
import app.config.ConfigKey
import app.config.OnboardingStatus
import app.config.PreferenceStore
import crypto.EncryptionFacade
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * All encryption and decryption here goes through cryptoUtils, by way of the two private String
 * extensions below.
 */
class SessionStore(context: Context, private val cryptoUtils: EncryptionFacade) : PreferenceStore(
    context,
    ConfigKey.CORE_CONFIG
) {
    /**
     * The string names are the keys on disk. Renaming one strands values saved under the old name,
     * so existing installs would then read null or the default.
     */
    object SessionKeys {
        val tokenKey: Preferences.Key<String> = stringPreferencesKey("TOKEN")
        val tokenExpiryKey: Preferences.Key<Long> =
            longPreferencesKey("TOKEN_EXPIRY")
        val ppiTokenKey: Preferences.Key<String> =
            stringPreferencesKey("PPI_TOKEN")
        val ppiTokenExpiryKey: Preferences.Key<Long> =
            longPreferencesKey("PPI_TOKEN_EXPIRY")
        val ppiRefreshTokenKey: Preferences.Key<String> =
            stringPreferencesKey("PPI_REFRESH_TOKEN")
        val userSwappedKey: Preferences.Key<Boolean> =
            booleanPreferencesKey("USER_SWAPPED")
        val refreshTokenKey: Preferences.Key<String> =
            stringPreferencesKey("REFRESH_TOKEN")
        val tokenExpiredKey: Preferences.Key<Boolean> =
            booleanPreferencesKey("TOKEN_EXPIRED")
        val biometricTokenKey: Preferences.Key<String> =
            stringPreferencesKey("BIOMETRIC_TOKEN")
        val userAuthLevelKey: Preferences.Key<String> =
            stringPreferencesKey("USER_AUTH_LEVEL")
        /**
         * Plain Int with no named values here; loginStateFlow reports 0 until one is written.
         */
        val loginStateKey: Preferences.Key<Int> =
            intPreferencesKey("LOGIN_STATE")
        val lastDeviceIdKey: Preferences.Key<String> =
            stringPreferencesKey("LAST_DEVICE_ID")
        val publicKeyEncryptionKey: Preferences.Key<String> =
            stringPreferencesKey("PUBLIC_KEY_ENCRYPTION")
        val ppiPublicKeyEncryptionKey: Preferences.Key<String> =
            stringPreferencesKey("PPI_PUBLIC_KEY_ENCRYPTION")
        val onboardingStatusKey: Preferences.Key<String> =
            stringPreferencesKey("ONBOARDING_STATUS")
        val userKycStatusKey: Preferences.Key<String> =
            stringPreferencesKey("USER_KYC_STATUS")
        val hashedUserIdKey: Preferences.Key<String> =
            stringPreferencesKey("HASHED_USER_ID")
        val updateLaterCountKey: Preferences.Key<Int> =
            intPreferencesKey("UPDATE_LATER_COUNT")
        val updateLastKey: Preferences.Key<Int> =
            intPreferencesKey("UPDATE_LAST")
    }

    /**
     * An absent key returns null without calling the decryptor. A present value is always
     * decrypted, so it must have been stored through writeEncryptedValue.
     */
    private suspend fun readDecryptedValue(
        key: Preferences.Key<String>
    ): String? = getValue(key)?.decryptValue()

    /**
     * Only a non-null value is encrypted; null skips encryption and is passed to putValue as null.
     */
    private suspend fun writeEncryptedValue(
        key: Preferences.Key<String>,
        value: String?
    ) = putValue(key, value?.encryptValue())

    /**
     * Extension form lets nullable reads chain decryption with ?. as in readDecryptedValue and
     * biometricTokenFlow.
     */
    private fun String.decryptValue(): String =
        cryptoUtils.decrypt(this)

    private fun String.encryptValue(): String =
        cryptoUtils.encrypt(this)

    /**
     * Per-instance caches for the two fetch methods, where null means not yet loaded. Once a field
     * is set it is returned as is, so a later write to the matching key is only read by a new
     * SessionStore.
     */
    private var ppiPublicKeyPayload: String? = null
    private var sbPublicKeyPayload: String? = null

    suspend fun readToken(): String? =
        readDecryptedValue(SessionKeys.tokenKey)

    suspend fun readBiometricToken(): String? =
        readDecryptedValue(SessionKeys.biometricTokenKey)

    /**
     * Decryption runs inside map on each emission, so collectors get plain text, or null while the
     * key is absent.
     */
    fun biometricTokenFlow(): Flow<String?> =
        observeKey(SessionKeys.biometricTokenKey).map { it?.decryptValue() }

    /**
     * Stored and read without encryption, unlike the token keys.
     */
    suspend fun readLastDeviceId(): String? =
        getValue(SessionKeys.lastDeviceIdKey)

    /**
     * Null when never written, so callers can tell unset apart from a stored 0.
     */
    suspend fun readUpdateLast(): Int? =
        getValue(SessionKeys.updateLastKey)

    fun loginStateFlow(): Flow<Int> =
        observeKeyOrDefault(SessionKeys.loginStateKey, 0)

    /**
     * The stored string is the code written by writeOnboardingStatus; a missing value yields
     * USER_NOT_ONBOARDED.
     */
    suspend fun readOnboardingStatus(): OnboardingStatus =
        getValue(SessionKeys.onboardingStatusKey)
            ?.let { OnboardingStatus.fromCode(it) }
            ?: OnboardingStatus.USER_NOT_ONBOARDED

    suspend fun readPpiToken(): String? =
        readDecryptedValue(SessionKeys.ppiTokenKey)

    /**
     * Returns 0L when no PPI expiry has been stored.
     */
    suspend fun readPpiTokenExpiry(): Long =
        getOrDefault(SessionKeys.ppiTokenExpiryKey, 0L)

    // Falls back to the bundled encrypted payload when none is stored; cached after the first read.
    suspend fun fetchPpiPublicKeyPayload(): String {
        // Both the decrypted stored value and the decrypted fallback are non-null Strings, so the
        // first call always fills the field and later calls skip this block.
        if (ppiPublicKeyPayload == null) {
            // A stored value wins over the fallback. The fallback literal is decrypted with the
            // same facade, so it must be in the form cryptoUtils.decrypt accepts.
            ppiPublicKeyPayload = readDecryptedValue(SessionKeys.ppiPublicKeyEncryptionKey)
                ?: "61VSPUOsbZ9xpFlrGmrV75819ToSIa1dKIw4G46SdE5DOlGjQsE4CUxdkMQhIKGRswZf4h9p/ufgEgRsXor4Wkjr2uYa63Nv6lbGfrp01cFEjjWPSKT9FQVBH19GA56g2KHDTmQV536lRVN8hnAW/a6Mh5cZkqNOre0RMLmm0DvEZW9GbYwzj5nykjkw2JKjmIAaZDTpp3rCAy0RqDD5w6r4aOkj7nEPn7ItIZpjYE03EZ2gK0MBc4twyp32iUITKfkoZhsUohFzfNa+X1V7MsMmGij7hsRmxnUmhF8+o1TDsuPwTP4NxkUdI01W4ZtEdxPjVjEjJOcCrpnuTcIM5lI71yS2GwMwfK5e0AKkRdMDK53OQ4o892EWmJ9vjx5UqMVYla0ZgriQbIjvRQJcYdkwqCX45ucXv1bdJtQ48EpnZo8qZPgY/t7V8eki2qWxdT6Y3UTuPVJO+L3awXA4K3x5Q3cRbUgFl98HhjGOcyj1NtvndRZR4Fjg2hh2VpaKtN0L48J/+J3ea08lg+5Yddcp3bnzeoga/G9GnUvTXTwwzbaXO2fHQAj4WCl21RvYwzsmhaEElFnZtjVfGAh9RrtAv3D3AOiNVykfMZZfezM+saXnTtK82IsByI9oEiCp1XlbHlYKBZ2UVGmyEAZKcxeNWVzi7MdouQnbUn1jFL9c6X+Pn+f8+yYiCiSFTtUdpWAcIU1Ho2QQGaURMGp43J0EZModxunnZgjS2ixBE1bmcTHlCZbNGmgK5aYPReNCy78Nr5vvSwl3ucp+FkRV5YRy7EjR6pRkR9Ofn5DPAl49Pgby/0zyUFCRuu+6C+AvSvPBzNkCbsA57Ah11bItpwDIjQlVUrRy002b+9MPq+VyeRHGKeEBkXUR20QEJ8fB8hnXOGfZ7FMCldnNwNV7OXXTJH9HOxKgOGP4ahP/1KIauYhrpIpt5UL4s2JkdvpFunFl9B/43ZYNY43AVm+zBahHznew8pZSbnHs+UGFpVcZkcnfOGTnT8JWoGIrflfrAErVmalkvlFwzsvNExG/tQma8aOULeu+4xB1K+iYYUjvmaNGjFNjF1VJ7vz/ZRcnUehKid9Avd96O+Eld7SUA0tUzBa2BCScmscrffdzAZChRmf5XNfrcnNehTG6cGY9ZT+XSHPSy21CFHIztNgoYLVz7URHUOQJhnjCEpIIMg==".decryptValue()
        }
        // The !! holds because the branch above assigns a non-null String whenever the field was
        // null.
        return ppiPublicKeyPayload!!
    }

    /**
     * Read through getValue directly, matching writePpiRefreshToken, which stores the string
     * without encryption.
     */
    suspend fun readPpiRefreshToken(): String? =
        getValue(SessionKeys.ppiRefreshTokenKey)

    suspend fun readRefreshToken(): String? =
        readDecryptedValue(SessionKeys.refreshTokenKey)

    // Falls back to the bundled encrypted payload when none is stored; cached after the first read.
    suspend fun fetchSbPublicKeyPayload(): String {
        // Same load-once pattern as the PPI payload, but keyed on publicKeyEncryptionKey with its
        // own fallback literal.
        if (sbPublicKeyPayload == null) {
            sbPublicKeyPayload = readDecryptedValue(SessionKeys.publicKeyEncryptionKey)
                ?: "vjNnqgTWaKdKhPo8qXxBWUHVrXlI12pJSA1sp2tooagDewEz/2GSBfGBhA2I3nhCG1Fa254GK8iKgte3NQtzURSxrIdJMjSXNE3EemBAz9G9dyVg/bp5cx+2Tjr3qDnG+3WMq/u2Gs/gBbXW/LbxMIyhIB9dALFjGVeqj0WXvv/ADDcxlLgd+xTNo3CElbpUvYwNmVetEtW9cXliRKiciTfo2EDFHDltc8/UlcK7T2k1x2f0vjDYFl2HIFsWsmIIpSZdpD0mQwqD9kRENHKx2bmMLgFaoJ0zn+pnYPij+Y7dNUy3YHYTtGNXoszlAi+BXvWBz0cV94aFbYowCeZVuQmZEZbYbEEn2THbNJADN23n9aLkRUhGaO/GEZYXNei5fto1vllCk2g4iaNTbH5uG5RW58j8SC9SpUzpZBGEB007wFZV2+gVW8+wLcEliT8l3Lg3rENtLDlJQGRKP5EfigFY3M91Svj0n4YgBn5TgF9Ld1hEJOXN0UfGqLfutRMn5OpYMLSCZP5hN8GgV782d78WBCJz8D0RlxZ+mO8mYVtmM+beHVSCZvnNBpyVehcUlaKEFKP24Z3m64qOw659gdCsPNF3hMH5zIJRQoGTxfoPS2NgN3OOuPq33XXMr31ZnFXXGrG8q9iiZLb5M+Q8qqFN2sJBoRDyFxFpuPiVT/woL/XygGaii6hjeNi6+bzbAV736Q6RkVfDi+3MIMar2q/B7nVP1sB5TXxAKs/DPtTkma8reV1Hx1+aP+aSY0bSQUPaFWdvzx70cHy4cdp4i71rNC5EELlgDQTS5nHNMY62sM8+1EO68DMYW5OAFRW5TvZRENUNO5FegodDYZGtySGpKBfrdod721Ae4KpHQfHFMJdTbSRyBRSGGJcWcZJda3wM2pslhcVzoDyk9Z3lcQKE7cZKERfuNQZjxGDLfhqBdxy7ZDyfy05BJkk0Sy7yjxKSWvMyzVJZ6oRPQycB9C7hNNo5fdP7CrHWXbo6yPaiYmhY/nGeEVPwxBfh4wxkQUD3FYVJmQDr60pq9hHsArJtrbS37GWWFJOOAWQ2JnXvF0eQXSQ5FgkU2PoTw5icUB5qru8ECcU/cGmyDhjoAog1KOWB90n0253FMAQSv1g8TkTBcu7dNj9UMHT99OaD+h2IdPzBzapCN+cT21nJ3GffrA5D/u/5ki2nbvuGHg==".decryptValue()
        }
        return sbPublicKeyPayload!!
    }

    /**
     * Null when never written, separate from a stored count of 0.
     */
    suspend fun readUpdateLaterCount(): Int? =
        getValue(SessionKeys.updateLaterCountKey)

    suspend fun readUserAuthLevel(): String? =
        getValue(SessionKeys.userAuthLevelKey)

    suspend fun readHashedUserId(): String? =
        getValue(SessionKeys.hashedUserIdKey)

    /**
     * The stored form here is status.label, not a code, which matches writeUserKycStatus. An
     * absent value maps to ApplicationStatus.initial.
     */
    suspend fun readUserKycStatus(): ApplicationStatus =
        getValue(SessionKeys.userKycStatusKey)
            ?.let { ApplicationStatus.fromLabel(it) }
            ?: ApplicationStatus.initial

    /**
     * Emits false until writeTokenExpired(true) runs; writeLoginState sets it back to false.
     */
    fun tokenExpiredFlow(): Flow<Boolean> =
        observeKeyOrDefault(SessionKeys.tokenExpiredKey, false)

    /**
     * Emits false until writeUserSwapped stores a value.
     */
    fun userSwappedFlow(): Flow<Boolean> =
        observeKeyOrDefault(SessionKeys.userSwappedKey, false)

    /**
     * Null is passed through without encryption, as writeEncryptedValue describes.
     */
    suspend fun writeToken(token: String?) =
        writeEncryptedValue(SessionKeys.tokenKey, token)

    suspend fun writeTokenExpiry(expiry: Long) =
        putValue(SessionKeys.tokenExpiryKey, expiry)

    suspend fun writeBiometricToken(token: String?) =
        writeEncryptedValue(SessionKeys.biometricTokenKey, token)

    suspend fun writeLastDeviceId(deviceId: String) =
        putValue(SessionKeys.lastDeviceIdKey, deviceId)

    suspend fun writeUpdateLast(value: Int) =
        putValue(SessionKeys.updateLastKey, value)

    /**
     * Clears the expired flag before storing the new state, so by the time the state is saved the
     * flag already reads false.
     */
    suspend fun writeLoginState(state: Int) {
        writeTokenExpired(false)
        putValue(SessionKeys.loginStateKey, state)
    }

    /**
     * Stores status.code, the form that readOnboardingStatus passes to OnboardingStatus.fromCode.
     */
    suspend fun writeOnboardingStatus(status: OnboardingStatus) =
        putValue(SessionKeys.onboardingStatusKey, status.code)

    suspend fun writePpiToken(token: String) =
        writeEncryptedValue(SessionKeys.ppiTokenKey, token)

    suspend fun writePpiTokenExpiry(expiry: Long) =
        putValue(SessionKeys.ppiTokenExpiryKey, expiry)

    /**
     * Encrypted like the tokens; fetchPpiPublicKeyPayload decrypts it on its first call.
     */
    suspend fun writePpiPublicKeyEncryption(value: String) =
        writeEncryptedValue(SessionKeys.ppiPublicKeyEncryptionKey, value)

    /**
     * Written without encryption, unlike writeRefreshToken; readPpiRefreshToken reads it back as
     * stored.
     */
    suspend fun writePpiRefreshToken(token: String) =
        putValue(SessionKeys.ppiRefreshTokenKey, token)

    suspend fun writeRefreshToken(token: String?) =
        writeEncryptedValue(SessionKeys.refreshTokenKey, token)

    /**
     * Encrypted, and read back once by fetchSbPublicKeyPayload.
     */
    suspend fun writePublicKeyEncryption(value: String) =
        writeEncryptedValue(SessionKeys.publicKeyEncryptionKey, value)

    /**
     * Feeds tokenExpiredFlow; writeLoginState also calls this with false.
     */
    suspend fun writeTokenExpired(expired: Boolean) =
        putValue(SessionKeys.tokenExpiredKey, expired)

    /**
     * Stored as given, and read back by readUpdateLaterCount as a nullable Int.
     */
    suspend fun writeUpdateLaterCount(count: Int) =
        putValue(SessionKeys.updateLaterCountKey, count)

    suspend fun writeUserAuthLevel(level: String) =
        putValue(SessionKeys.userAuthLevelKey, level)

    /**
     * Stored exactly as passed; no hashing happens in this class.
     */
    suspend fun writeHashedUserId(userId: String) =
        putValue(SessionKeys.hashedUserIdKey, userId)

    suspend fun writeUserKycStatus(status: ApplicationStatus) =
        putValue(SessionKeys.userKycStatusKey, status.label)

    suspend fun writeUserSwapped(swapped: Boolean) =
        putValue(SessionKeys.userSwappedKey, swapped)
}
