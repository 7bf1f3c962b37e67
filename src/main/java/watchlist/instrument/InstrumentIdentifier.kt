package watchlist.instrument

import com.google.gson.annotations.SerializedName

/**
 * A class used to transmit the minimal necessary data (only the identifier)
 * for requests concerning a single instrument.
 *
 * It acts as a **wrapper** for the instrument's unique [id].
 */
class InstrumentIdentifier(
    /**
     * The unique ID of the instrument being targeted by the request.
     *
     * This property is private to the class but is serialized into the JSON
     * request body under the field name "id".
     */
    @field:SerializedName("id")
    private val id: String
)
