/*
 * Parses a raw JSON login configuration into LoginConfig and stores each setting that is present
 * into UserConfig. As a RequestValidator, its validate call simply hands off to saveLoginConfig.
 * Gson and UserConfig come from a Hilt entry point resolved on the given context. Parsing runs on
 * the caller's thread, but the saves are launched on TaskExecutor.ioScope, so true means only that
 * the JSON parsed to a non-null object, not that the writes have finished.
 */
package app.login.config

import android.content.Context
import dagger.hilt.EntryPoints
import app.remoteconfig.UserConfig
import app.thread.TaskExecutor
import app.validation.RequestValidator
import com.google.gson.Gson
import kotlinx.coroutines.launch

class LoginConfigParser :
    RequestValidator
{

    // Hilt entry point looked up through the context to supply Gson and UserConfig.
    interface ConfigDependencies {
        fun getGson(): Gson
        fun getFlow(): UserConfig
    }

    fun saveLoginConfig(
        key: String,
        rawConfig: String,
        context: Context,
        downloadStrategy: String
    ): Boolean {
         var isSuccess = false
        try {
            val deps = EntryPoints.get(context, ConfigDependencies::class.java)
            val gson = deps.getGson()
            val userConfig = deps.getFlow()
            val loginConfig = gson.fromJson(rawConfig, LoginConfig::class.java)

            // Gson returns null for empty input, so a blank config yields false and nothing is
            // saved.
            if (loginConfig != null) {
                // Save the configurations asynchronously
                TaskExecutor.ioScope.launch {
                    loginConfig.mobileNoLength?.let { userConfig.saveMobileLength(it) }
                    loginConfig.loginTncUrl?.let { userConfig.saveTermsUrl(it) }
                    loginConfig.loginPrivacyUrl?.let { userConfig.savePrivacyUrl(it) }
                    loginConfig.mobileNoRegex?.let { userConfig.saveMobileRegex(it) }
                    loginConfig.pinLength?.let { userConfig.savePinLength(it) }
                    loginConfig.otpLength?.let { userConfig.saveOtpLength(it) }
                    loginConfig.ppiOtpLength?.let { userConfig.savePphOtpLength(it) }
                    loginConfig.otpReadTimeout?.let { userConfig.saveOtpReadTimeout(it) }
                    // Error codes are stored as one re-serialized JSON string rather than field by
                    // field.
                    loginConfig.loginErrorCodes?.let { userConfig.saveLoginErrorCodes(gson.toJson(it)) }
                }
                isSuccess = true
            }
        } catch (_: Exception) {
        }
        // Any lookup or parse exception is swallowed, leaving the result false.
        return isSuccess
    }

    override fun validate(
        key: String,
        data: String,
        context: Any,
        downloadStrategy: String
    ): Boolean =
        saveLoginConfig(key, data, context as Context, downloadStrategy)
}
