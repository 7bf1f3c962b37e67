/*
 * Keeps per-user login and verification settings in the USER_CONFIG preference store as typed
 * keys, most with a save or load method. Simple loads pass a built-in fallback to getOrDefault.
 * The email passcode status and the login error codes are stored as JSON strings and decoded with
 * the injected Gson. Every method suspends, so callers need a coroutine.
 */
package app.remoteconfig

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.config.ConfigKey
import app.config.PreferenceStore
import app.profile3.EmailPasscodeStatus
import app.ui.util.empty
import com.google.gson.Gson
import com.valdano.chimera.united.error.ChimeraErrorUtil
import com.valdano.chimera.united.error.ChimeraErrorCodeVM
/**
 * This config class is responsible for loading and saving all the
 * keys which are specific to user
 */
class UserConfig(context: Context, private val gson: Gson) : PreferenceStore(context, ConfigKey.USER_CONFIG) {

    /**
     * Key names are the persisted identifiers; renaming one strands the value saved under the old
     * name.
     */
    object UserConfigKeys {
        val newUserKey = booleanPreferencesKey("NEW_USER")
        val mobileLengthKey = intPreferencesKey("MOBILE_LENGTH")
        val loginTncUrlKey = stringPreferencesKey("LOGIN_TNC_URL")
        val loginPrivacyUrlKey = stringPreferencesKey("LOGIN_PRIVACY_URL")
        val contactUsUrlKey = stringPreferencesKey("CONTACT_US_URL")
        val otpLengthKey = intPreferencesKey("OTP_LENGTH")
        val ppiOtpLengthKey = intPreferencesKey("PPI_OTP_LENGTH")
        val phoneNumberKey = stringPreferencesKey("PHONE_NUMBER")
        val emailPasscodeStatusKey = stringPreferencesKey("EMAIL_PASSCODE_STATUS")
        val otpReadTimeoutKey = intPreferencesKey("OTP_READ_TIMEOUT")
        val pinLengthKey = intPreferencesKey("PIN_LENGTH")
        val keyMobileRegexKey = stringPreferencesKey("KEY_MOBILE_REGEX")
        val getStartedVisibilityKey = booleanPreferencesKey("GET_STARTED_VISIBILITY")
        val enableBiometricSkippedKey = booleanPreferencesKey("ENABLE_BIOMETRIC_SKIPPED")
        val loginErrorCodesKey = stringPreferencesKey("login_error_codes")
    }

    object UserConfigDefaults {
        /**
         * Fallback handed to ChimeraErrorUtil when no login error codes have been saved.
         */
        val DEFAULT_ERROR = String.empty()
    }

    suspend fun saveNewUser(newUser: Boolean) {
        putValue(UserConfigKeys.newUserKey, newUser)
    }

    suspend fun saveGetStartedVisibility(value: Boolean) {
        putValue(UserConfigKeys.getStartedVisibilityKey, value)
    }

    suspend fun saveTermsUrl(tncUrl: String) {
        putValue(UserConfigKeys.loginTncUrlKey, tncUrl)
    }

    suspend fun savePrivacyUrl(privacyUrl: String) {
        putValue(UserConfigKeys.loginPrivacyUrlKey, privacyUrl)
    }

    suspend fun saveOtpLength(otpLength: Int) {
        putValue(UserConfigKeys.otpLengthKey, otpLength)
    }

    /**
     * Writes ppiOtpLengthKey, the value that loadPpiOtpLength reads.
     */
    suspend fun savePphOtpLength(ppiOtpLength: Int) {
        putValue(UserConfigKeys.ppiOtpLengthKey, ppiOtpLength)
    }

    suspend fun savePhoneNumber(phoneNumber: String) {
        putValue(UserConfigKeys.phoneNumberKey, phoneNumber)
    }

    suspend fun loadPhoneNumber(): String {
        return getOrDefault(UserConfigKeys.phoneNumberKey, "")
    }

    suspend fun saveMobileLength(mobileLength: Int) {
        putValue(UserConfigKeys.mobileLengthKey, mobileLength)
    }

    /**
     * loadEmailPasscodeStatus parses the stored string with Gson, so it must be JSON for
     * EmailPasscodeStatus.
     */
    suspend fun saveEmailPasscodeStatus(emailPasscodeStatus: String?) {
        putValue(UserConfigKeys.emailPasscodeStatusKey, emailPasscodeStatus)
    }

    suspend fun saveOtpReadTimeout(otpReadTimeout: Int) {
        putValue(UserConfigKeys.otpReadTimeoutKey, otpReadTimeout)
    }

    suspend fun savePinLength(pinLength: Int) {
        putValue(UserConfigKeys.pinLengthKey, pinLength)
    }

    suspend fun saveMobileRegex(mobileRegex: String) {
        putValue(UserConfigKeys.keyMobileRegexKey, mobileRegex)
    }

    suspend fun saveBiometricSkipped(biometricSkipped: Boolean) {
        putValue(UserConfigKeys.enableBiometricSkippedKey, biometricSkipped)
    }

    suspend fun loadLoginTncUrl(): String {
        return getOrDefault(UserConfigKeys.loginTncUrlKey, "https://broker.example/app/terms-conditions")
    }

    suspend fun loadContactUsUrl(): String {
        return getOrDefault(UserConfigKeys.contactUsUrlKey, "https://broker.example/app/contact-us")
    }

    suspend fun loadPrivacyPolicyUrl(): String {
        return getOrDefault(UserConfigKeys.loginPrivacyUrlKey, "https://www.payments.example/privacy-policy/app")
    }

    /**
     * Fallbacks here and below are OTP length 5, PPI OTP length 5, mobile length 10 and PIN length
     * 4. The mobile length of 10 matches the ten digits the fallback regex expects.
     */
    suspend fun loadOtpLength(): Int {
        return getOrDefault(UserConfigKeys.otpLengthKey, 5)
    }

    suspend fun loadOtpReadTimeout(): Int {
        return getOrDefault(UserConfigKeys.otpReadTimeoutKey, 30)
    }

    suspend fun loadPpiOtpLength(): Int {
        return getOrDefault(UserConfigKeys.ppiOtpLengthKey, 5)
    }

    suspend fun loadMobileLength(): Int {
        return getOrDefault(UserConfigKeys.mobileLengthKey, 10)
    }

    suspend fun loadEmailPasscodeStatus(): EmailPasscodeStatus {
        val emailPasscodeStatus: String? = getValue(UserConfigKeys.emailPasscodeStatusKey)
        // Gson returns null for a null or empty stored string, so both cases yield a default
        // EmailPasscodeStatus. Malformed JSON throws instead.
        return gson.fromJson(emailPasscodeStatus, EmailPasscodeStatus::class.java)
            ?: EmailPasscodeStatus()
    }

    suspend fun loadPinLength(): Int {
        return getOrDefault(UserConfigKeys.pinLengthKey, 4)
    }

    /**
     * The pattern is compiled on every call; an invalid stored pattern makes toRegex throw
     * PatternSyntaxException.
     */
    suspend fun loadMobileRegex(): Regex {
        // The fallback accepts exactly ten digits starting with 6 to 9: 9876543210 matches, but
        // 5876543210 and 987654321 do not.
        return getOrDefault(
            UserConfigKeys.keyMobileRegexKey, "^[6-9]\\d{9}$"
        ).toRegex()
    }

    /**
     * With a false fallback, biometric setup counts as not skipped until a value is saved.
     */
    suspend fun loadBiometricSkipped(): Boolean {
        return getOrDefault(UserConfigKeys.enableBiometricSkippedKey, false)
    }

    suspend fun loadLoginErrorMessage(): Map<String, ChimeraErrorCodeVM> {
        // A missing key becomes an empty string rather than null before the mapping call.
        val errors = getValue(UserConfigKeys.loginErrorCodesKey) ?: UserConfigDefaults.DEFAULT_ERROR
        // Turning the stored JSON into the String-keyed map is left to ChimeraErrorUtil.
        return ChimeraErrorUtil.getErrorCodeMappingFromString(errors, gson)
    }

    /**
     * Expects the raw JSON string that loadLoginErrorMessage later hands to ChimeraErrorUtil along
     * with Gson.
     */
    suspend fun saveLoginErrorCodes(loginErrorCodes: String) {
        putValue(UserConfigKeys.loginErrorCodesKey, loginErrorCodes)
    }
}
