package app.inbox.model

import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

/**
 * Both fields are nullable, so readers must handle either being absent. The JSON gives the
 * interval in hours; repeatIntervalMinutes holds it in minutes, the unit its readers schedule in.
 */
data class Recur(
    @SerializedName("repeatIntervalHours")
    @JsonAdapter(HoursAsMinutesAdapter::class)
    val repeatIntervalMinutes: Long?,
    @SerializedName("maxRepeatCount")
    val maxRepeatCount: Int?
)

internal class HoursAsMinutesAdapter : TypeAdapter<Long>() {
    override fun write(out: JsonWriter, value: Long) {
        out.value(value / 60)
    }

    override fun read(reader: JsonReader): Long = reader.nextLong() * 60
}
