package analytics.url

import android.net.Uri

/**
 * This builder class will help us to construct the analytics event url with respective
 * parameters and query params.
 */
class EventUrlBuilder(baseUrl: String) {
    private enum class ParamKey constructor(
        val value: String
    ) {
        TAG("tag"),
        ACTION("action"),
        CATEGORY("category"),
        DATA("data"),
        PLATFORM("platform"),
        UNKNOWN("unknown");

        companion object
    }

    private var tag: String? = null

    // Holds the map to store params of the url.
    private val params = HashMap<String, String>()

    private val baseUrl: String

    init {
        this.baseUrl = baseUrl
        // default platform as Android
        params[ParamKey.PLATFORM.value] = "sb_app_android"
    }

    fun setTag(tag: String): EventUrlBuilder {
        this.tag = tag
        params[ParamKey.TAG.value] = tag
        return this
    }

    /**
     * Builds the Uri from the respective query params set in. Each param will be appended to the
     * url output being constructed.
     */
    fun build(): String {
        val newUriStringBuilder = Uri.parse(this.baseUrl).buildUpon()
        // HashMap iteration order applies, so query parameters do not follow the order the setters
        // were called in.
        for ((key, value) in this.params) {
            // Uri.Builder encodes both key and value.
            newUriStringBuilder.appendQueryParameter(key, value)
        }
        return newUriStringBuilder.build().toString()
    }

    /**
     * Sets the action info available in each of the respective url.
     * @param action the action value to append to the url.
     */
    fun setAction(action: String): EventUrlBuilder {
        params[ParamKey.ACTION.value] = action
        return this
    }

    fun addParam(
        key: String,
        value: String
    ): EventUrlBuilder  {
        // Arbitrary keys share the map with the named ones, so a repeated key such as "action"
        // replaces the earlier value.
        params[key] = value
        return this
    }

    /**
     * Sets the category info available in each of the respective url.
     * @param pageCategory the category value to append to the url.
     */
    fun setCategory(pageCategory: String): EventUrlBuilder {
        params[ParamKey.CATEGORY.value] = pageCategory
        return this
    }
}
