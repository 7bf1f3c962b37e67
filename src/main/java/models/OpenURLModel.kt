/*
 * Link that Gson reads from JSON, with a flag saying whether to open it in an external browser.
 * Every parameter has a default, so an instance can be built with no arguments.
 */
package models

import com.google.gson.annotations.SerializedName

class OpenURLModel(@field:SerializedName("url")
                   var url: String? = null, @field:SerializedName("title")
                   private var title: String? = null, @field:SerializedName("isExternal")
                   var isInExternalBrowser: Boolean = false) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenURLModel) return false

        if (url != other.url) return false
        if (title != other.title) return false
        if (isInExternalBrowser != other.isInExternalBrowser) return false

        return true
    }

    override fun hashCode(): Int {
        // A null url or title adds 0 and the flag adds 1 or 0, so with url and title null and the
        // flag true the hash is 1.
        var result: Int = if (url != null) url!!.hashCode() else 0
        result = 31 * result + if (title != null) title!!.hashCode() else 0
        result = 31 * result + if (isInExternalBrowser) 1 else 0
        return result
    }

    override fun toString(): String {
        return "OpenURLModel(url=$url, title=$title, isInExternalBrowser=$isInExternalBrowser)"
    }

}
