package holdings.exit.model

import app.instruments.SearchItem
import com.google.gson.annotations.SerializedName as c_2

/**
 * Wraps the search items tagged with the field name "instruments".
 */
internal class InstrumentResults(
    @field:c_2("instruments") private val results : List<SearchItem>
)
