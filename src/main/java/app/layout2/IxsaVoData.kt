/*
 * Holds advance, decline and neutral counts and turns them into percentages of their sum.
 */
package app.layout2

import com.google.gson.annotations.SerializedName

data class IxsaVoData(
    @SerializedName("advance") val advance: Int,
    @SerializedName("decline") val decline: Int,
    @SerializedName("neutral") val neutral: Int
) {

    /**
     * Recomputed on each read, and neutral counts toward the divisor.
     */
    private val total: Int
        get() = advance + neutral + decline

    fun getAdvancePercent(): Float {
        // A zero total returns 0 instead of dividing; for example, 3 of 4 gives 75.
        return if (total == 0) 0f else (advance.toFloat() / total) * 100
    }

    fun getDeclinePercent(): Float {
        return if (total == 0) 0f else (decline.toFloat() / total) * 100
    }
}
