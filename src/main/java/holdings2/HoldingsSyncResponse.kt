/*
 * Gson-mapped sync payload carrying a holdings list and a pointer read from "pointer".
 */
package holdings2

import com.google.gson.annotations.SerializedName
import sync2.CursorRequest

class HoldingsSyncResponse(
    @SerializedName("holdings") val holdings: List<HoldingsResponse>,
    @SerializedName("pointer") private val syncPointer: CursorRequest,
)
