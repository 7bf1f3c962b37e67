package ape.atoms.snackbar

import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SnackbarResult
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.testing.composeRuleChain

/**
 * The design system's snackbar host: a snackbar shown with an action label draws that label as a
 * button, and tapping it reports the action to the caller that showed the snackbar.
 */
@RunWith(RobolectricTestRunner::class)
class ApeSnackbarTest {
    private val rules = composeRuleChain()
    private val compose = rules.first

    @get:Rule
    val chain = rules.second

    @Test
    fun tappingTheActionLabelReportsTheActionPerformed() {
        val hostState = SnackbarHostState()
        var result: SnackbarResult? = null
        compose.setContent {
            ApeSnackBarHost(snackbarHostState = hostState)
            LaunchedEffect(Unit) {
                result = hostState.showSnackbar(
                    message = "Order cancelled",
                    actionLabel = "Undo",
                    duration = SnackbarDuration.Indefinite
                )
            }
        }
        compose.onNodeWithText("Undo").performClick()
        compose.waitUntil(5_000) { result != null }
        assertEquals(SnackbarResult.ActionPerformed, result)
    }
}
