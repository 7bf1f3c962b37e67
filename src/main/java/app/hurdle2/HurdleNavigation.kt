/*
 * Carries a navigate key, an instance id and keyed hurdle entries, and looks up outcomes by key.
 */
package app.hurdle2

import app.hurdle4.HurdleOutcome
import com.google.gson.annotations.SerializedName

class HurdleNavigation(
    @SerializedName("navigateKey")
    val navigateKey: String,
    @SerializedName("instanceId")
    val instanceId: String,
    @SerializedName("hurdleKeyToHurdleMapping")
    val hurdleMappings: List<HurdleEntry>
) {

    /**
     * Returns the first matching entry's outcome; a key with no entry throws NullPointerException
     * through the !! operator.
     */
    fun findOutcome(hurdleKey: String) = hurdleMappings.firstOrNull {
        it.key == hurdleKey
    }?.outcome!!
}
