package app.instruments

/**
 * Not a data class, so two instances are equal only by identity.
 */
class SearchItem {
    @pd.c_2("ppReferenceId")
    var referenceId: String? = null

    @pd.c_2("instrumentMeta")
    var meta: InstrumentMeta? = null
}
