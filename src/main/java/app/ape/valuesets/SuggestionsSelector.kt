package app.ape.valuesets

@Suppress("MagicNumber")
public class SuggestionsSelector(private val iSuggestionsProvider: ValueSetProvider) {

    private val emptySet = setOf<Number>()

    /**
     * Returns the first key, in list order, whose value times density is at most phraseLength. With keys
     * 40, 20, density 2 and phraseLength 50: 40 gives 80 and is skipped, 20 returns.
     */
    private fun findFittingKey(phraseLength: Double, density: Float, keys: List<Number>): Int? {
        for (key in keys) {
            val value = key.toInt()
            if (value * density <= phraseLength) {
                return value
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
