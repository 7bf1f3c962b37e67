package app.ape.valuesets

@Suppress("MagicNumber")
public class SuggestionsSelector(private val iSuggestionsProvider: ValueSetProvider) {

    private val emptySet = setOf<Number>()

    /**
     * Returns the first key, in list order, whose value times f is at most d. With keys 40, 20, f
     * 2 and d 50: 40 gives 80 and is skipped, 20 returns.
     */
    private fun findFittingKey(d: Double, f: Float, keys: List<Number>): Int? {
        for (i in keys) {
            val i = i.toInt()
            if (i * f <= d) {
                return i
            }
        }
        return null
    }


    public fun selectSuggestions(phraseLengthInChars: Double, devicePixelDensity: Float): Set<Number> {

        // key each suggestion set by its largest value
        @Suppress("UNCHECKED_CAST")
        val suggestions = (iSuggestionsProvider.getValueSets() as List<Set<Number>>)
            .associateBy { it.maxOf { it.toInt() } }

        // pick the first key that, scaled by the density, still fits
        val maxValue = findFittingKey(phraseLengthInChars, devicePixelDensity, suggestions.keys.toList())

        // if we select a fitting value, return its set; otherwise return the empty set
        return (maxValue?.let { suggestions[it] }) ?: emptySet
    }
}
