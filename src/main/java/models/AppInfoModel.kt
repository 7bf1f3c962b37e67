/*
 * Describes the client app as a language, a platform and a numeric version that Gson maps to JSON.
 * Equality and hashing compare all three values.
 */
package models

import com.google.gson.annotations.SerializedName

class AppInfoModel(@field:SerializedName("language")
                   private val language: String, @field:SerializedName("platform")
                   private val platform: String, @field:SerializedName("app_version")
                   private val appVersion: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppInfoModel) return false

        if (language != other.language) return false
        if (platform != other.platform) return false
        if (appVersion != other.appVersion) return false

        return true
    }

    override fun hashCode(): Int {
        var result = language.hashCode()
        result = 31 * result + platform.hashCode()
        // An Int hashes to its own value, so appVersion 7 adds exactly 7 after the two string
        // terms are folded.
        result = 31 * result + appVersion.hashCode()
        return result
    }

    override fun toString(): String {
        return "AppInfoModel(language=$language, platform=$platform, appVersion=$appVersion)"
    }
}
