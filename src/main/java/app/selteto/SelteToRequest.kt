/*
 * Mutable serializable request body holding a maximum size, a list of KnEvaluateRequest entries
 * and a free-form app context map.
 */
package app.selteto

import java.io.Serializable
import com.google.gson.annotations.SerializedName

data class SelteToRequest(@SerializedName("maxSize") var maxSize: Int,
                            @SerializedName("keyCrisp") var keyCrisp: ArrayList<KnEvaluateRequest>,
                            @SerializedName("appContext") var appContext: HashMap<String, Any?>) : Serializable
