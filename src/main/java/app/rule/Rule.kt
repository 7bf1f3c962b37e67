/*
 * Root of the rule hierarchy. It maps type and defaultResult with Gson, and evaluate decides a
 * result using an Android Context.
 */
package app.rule

import android.content.Context
import com.google.gson.annotations.SerializedName

abstract class Rule(@SerializedName("type") val type: String,
                    @SerializedName("defaultResult") val defaultResult: Boolean) {

    abstract fun evaluate(context: Context): Boolean

}
