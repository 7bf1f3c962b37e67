package ape.buttons

import ape.atoms.loaders.LoadingIndicatorSize
import ape.buttons.split.SplitButtonType
import org.junit.Assert.assertEquals
import org.junit.Test

class ButtonSizeRulesTest {
    @Test
    fun onlyTinyButtonsGetTheSmallLoader() {
        assertEquals(LoadingIndicatorSize.SMALL, ButtonSize.TINY.loadingIndicatorSize)
        listOf(ButtonSize.LARGE, ButtonSize.REGULAR, ButtonSize.SMALL).forEach {
            assertEquals(LoadingIndicatorSize.REGULAR, it.loadingIndicatorSize)
        }
    }

    @Test
    fun splitHalvesTakeTheTwoBrandStyles() {
        assertEquals(ButtonStyle.BRAND_PRIMARY, SplitButtonType.LEFT.brandType)
        assertEquals(ButtonStyle.BRAND_SECONDARY, SplitButtonType.RIGHT.brandType)
    }
}
