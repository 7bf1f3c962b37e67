package customkeyboard

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performSemanticsAction
import app.input.keys.KeyInput
import app.input.keys.KeyboardKey
import customkeyboard.ui.KeyBoardController
import customkeyboard.ui.LocalCustomKeyBoardController
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.testing.composeRuleChain

@RunWith(RobolectricTestRunner::class)
class CustomKeyBoardFieldTest {
    private val rules = composeRuleChain()
    private val compose = rules.first

    @get:Rule
    val chain = rules.second

    @Test
    fun aSoftKeyEditsOnlyTheFocusedFieldAtItsCursor() {
        val controller = KeyBoardController()
        var price by mutableStateOf("12")
        var quantity by mutableStateOf("7")
        compose.setContent {
            CompositionLocalProvider(LocalCustomKeyBoardController.provide(controller)) {
                Column {
                    CustomKeyBoardFieldContainer(textValue = price, onTextChange = { price = it }) { v, change, m ->
                        BasicTextField(v, change, m.testTag("price"))
                    }
                    CustomKeyBoardFieldContainer(textValue = quantity, onTextChange = { quantity = it }) { v, change, m ->
                        BasicTextField(v, change, m.testTag("quantity"))
                    }
                }
            }
        }
        compose.onNodeWithTag("price").performSemanticsAction(SemanticsActions.RequestFocus)
        compose.mainClock.advanceTimeBy(300)
        compose.waitForIdle()

        // The cursor starts at 0: a digit goes in front of the text.
        controller.emitKey(KeyInput.CharInput('5'))
        awaitUntil { price == "512" }
        assertEquals("7", quantity)
    }

    @Test
    fun backspaceAtTheStartKeepsTheText() {
        val controller = KeyBoardController()
        var price by mutableStateOf("12")
        compose.setContent {
            CompositionLocalProvider(LocalCustomKeyBoardController.provide(controller)) {
                CustomKeyBoardFieldContainer(textValue = price, onTextChange = { price = it + "|" }) { v, change, m ->
                    BasicTextField(v, change, m.testTag("price"))
                }
            }
        }
        compose.onNodeWithTag("price").performSemanticsAction(SemanticsActions.RequestFocus)
        compose.mainClock.advanceTimeBy(300)
        compose.waitForIdle()
        controller.emitKey(KeyInput.SpecialInput(KeyboardKey.BACKSPACE))
        // The change is still reported (marked here by the "|"), with the text unchanged.
        awaitUntil { price == "12|" }
    }

    // The controller emits keys from a background coroutine, and the main looper only runs when
    // the test idles it: idle until the field reports the expected text.
    private fun awaitUntil(condition: () -> Boolean) {
        repeat(500) {
            compose.waitForIdle()
            if (condition()) {
                compose.waitForIdle()
                return
            }
            Thread.sleep(10)
        }
        throw AssertionError("condition not met")
    }
}
