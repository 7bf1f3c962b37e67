package app.theme

import androidx.compose.ui.graphics.Color
import app.ui.theme.ColorToken
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class ColorTokensTest {
    @Test
    fun profitLossColorFollowsTheSignOfTheValue() {
        assertEquals(ColorToken.TEXT_POSITIVE, ColorTokens.profitLossColor(0.01f))
        assertEquals(ColorToken.TEXT_NEGATIVE, ColorTokens.profitLossColor(-0.01f))
        assertEquals(ColorToken.TEXT_PRIMARY, ColorTokens.profitLossColor(0f))
    }

    @Test
    fun tokensResolveToTheirRolesInTheScheme() {
        val colors = ApeColors()
        assertEquals(colors.textPositive, ColorToken.TEXT_POSITIVE.colorIn(colors))
        assertEquals(colors.textNegative, ColorToken.TEXT_ERROR.colorIn(colors))
        assertNotEquals(ColorToken.TEXT_POSITIVE.colorIn(colors), ColorToken.TEXT_NEGATIVE.colorIn(colors))
        assertEquals(Color.Transparent, ColorToken.TRANSPARENT.colorIn(colors))
        // Placeholder text is lighter than body text, so an empty field reads as empty.
        assertNotEquals(ColorToken.TEXT_PRIMARY.colorIn(colors), ColorToken.TEXT_PLACEHOLDER.colorIn(colors))
    }
}
