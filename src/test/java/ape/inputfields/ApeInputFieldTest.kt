package ape.inputfields

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.testing.composeRuleChain

@RunWith(RobolectricTestRunner::class)
class ApeInputFieldTest {
    private val rules = composeRuleChain()
    private val compose = rules.first

    @get:Rule
    val chain = rules.second

    @Test
    fun labelShowsWhileEmptyAndTextPastMaxLengthIsRefused() {
        var value by mutableStateOf("")
        compose.setContent {
            ApeAlphanumericInputField(
                modifier = Modifier.testTag("upi"),
                value = value,
                label = "UPI id",
                onValueChange = { value = it },
                maxLength = 4
            )
        }
        compose.onNodeWithText("UPI id").assertExists()
        compose.onNodeWithTag("upi").performTextInput("abc")
        compose.waitForIdle()
        assertEquals("abc", value)
        compose.onNodeWithText("UPI id").assertDoesNotExist()
        compose.onNodeWithTag("upi").performTextInput("de")
        compose.waitForIdle()
        assertEquals("abc", value)
    }

    @Test
    fun aFieldThatIsNotVisibleDrawsNothing() {
        compose.setContent {
            ApeAlphanumericInputField(
                modifier = Modifier.testTag("upi"),
                value = "name@bank",
                onValueChange = {},
                isVisible = false
            )
        }
        compose.onNodeWithTag("upi").assertDoesNotExist()
    }
}
