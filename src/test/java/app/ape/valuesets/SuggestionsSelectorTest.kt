package app.ape.valuesets

import org.junit.Assert.assertEquals
import org.junit.Test

class SuggestionsSelectorTest {
    private val selector = SuggestionsSelector(DefaultValueSetProvider())

    @Test
    fun picksTheFirstSetWhoseLargestValueFitsTheSpace() {
        // Largest values in list order: 100, 50, 25, 10, 9, 5. At density 2, 120 fits 50 first.
        assertEquals(setOf(10, 20, 30, 40, 50), selector.selectSuggestions(120.0, 2f))
        assertEquals(setOf(10, 20, 30, 50, 100), selector.selectSuggestions(200.0, 2f))
    }

    @Test
    fun nothingFitsGivesAnEmptySet() {
        assertEquals(emptySet<Number>(), selector.selectSuggestions(9.0, 2f))
    }
}
