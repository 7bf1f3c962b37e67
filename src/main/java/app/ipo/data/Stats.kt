/*
 * Snapshot of overall stats: an update time, a total and per-category details, both serializable
 * and parcelable.
 */
package app.ipo.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@SerialName("com.valdano.veldevia.ipo.data.Stats")
data class Stats(val updatedAt: Long, val total: Double, val details: List<CategoryDetail>) : Parcelable
