/*
 * Holds search items that Gson parses from the JSON "instruments" array.
 */
package holdings.exit.model

import app.instruments.SearchItem
import com.google.gson.annotations.SerializedName

internal class InstrumentResults(
    @field:SerializedName("instruments") private val results : List<SearchItem>
)
