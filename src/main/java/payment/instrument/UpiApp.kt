/*
 * Describes a UPI app by its name, enabled flag, package name and optional image URL, all mapped
 * by Gson, plus an icon drawable set at runtime.
 */
package payment.instrument

import android.graphics.drawable.Drawable
import com.google.gson.annotations.SerializedName

class UpiApp(
    app: String,
    enabled: Boolean,
    packageName: String,
    imageUrl: String? = null,
    icon: Drawable? = null
) {
    @SerializedName("app")
    var app: String

    @SerializedName("enabled")
    private var enabled: Boolean

    @SerializedName("packageName")
    val packageName: String
    var icon: Drawable? = null

    @SerializedName("imageUrl")
    private val imageUrl: String?

    init {
        this.app = app
        this.enabled = enabled
        this.packageName = packageName
        this.imageUrl = imageUrl
        this.icon = icon
    }

    override fun equals(other: Any?): Boolean {
        // Two apps are equal when their package names match, whatever their names or icons.
        return if (other is UpiApp) {
            packageName == other.packageName
        } else {
            other == this
        }
    }

    override fun hashCode(): Int {
        // The hash depends only on packageName, so it stays consistent with equals.
        return 31 * packageName.hashCode() + packageName.hashCode()
    }
}
