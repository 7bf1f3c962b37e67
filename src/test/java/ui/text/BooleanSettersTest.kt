package ui.text

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import org.junit.Assert.assertEquals
import org.junit.Test

class BooleanSettersTest {
    private class Focus(val failing: Set<Boolean>) : FocusManager {
        val cleared = mutableListOf<Boolean>()
        override fun clearFocus(force: Boolean) {
            cleared += force
            if (force in failing) throw IllegalStateException("focus busy")
        }
        override fun moveFocus(focusDirection: FocusDirection) = false
    }

    @Test
    fun aFailedClearIsRetriedByForceAndASecondFailureIsSwallowed() {
        val ok = Focus(failing = emptySet())
        ok.setBooleanSafely(false)
        assertEquals(listOf(false), ok.cleared)

        val retried = Focus(failing = setOf(false))
        retried.setBooleanSafely(false)
        assertEquals(listOf(false, true), retried.cleared)

        val broken = Focus(failing = setOf(false, true))
        broken.setBooleanSafely(false)
        assertEquals(listOf(false, true), broken.cleared)
    }
}
