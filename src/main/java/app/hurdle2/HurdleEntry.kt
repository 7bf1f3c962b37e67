/*
 * Holds one hurdle key with its outcome and response, each read by Gson under its annotated JSON
 * name.
 */
package app.hurdle2

import app.hurdle4.HurdleOutcome
import app.hurdle4.RecordBase
import com.google.gson.annotations.SerializedName

class HurdleEntry(
    @SerializedName("key")
    val key: String,
    @SerializedName("hurdleOutcome")
    val outcome: HurdleOutcome,
    @SerializedName("hurdleResponse")
    val response: RecordBase
)
