/*
 * Composable extensions that map each RiskType to text and background colours from ApeTheme, so
 * they can only be called during composition.
 */
package basket.cards

import androidx.compose.runtime.Composable
import app.theme.ApeTheme

@Composable
fun RiskType.getTextColor() = when (this) {
    RiskType.LOW -> ApeTheme.colors.lowRiskText()
    RiskType.MEDIUM -> ApeTheme.colors.mediumRiskText()
    RiskType.HIGH -> ApeTheme.colors.highRiskText()
}

/**
 * Each level has its own branch, so adding a level needs a new branch here.
 */
@Composable
fun RiskType.getBackgroundColor() = when (this) {
    RiskType.LOW -> ApeTheme.colors.lowRiskBackground()
    RiskType.MEDIUM -> ApeTheme.colors.mediumRiskBackground()
    RiskType.HIGH -> ApeTheme.colors.highRiskBackground()
}
