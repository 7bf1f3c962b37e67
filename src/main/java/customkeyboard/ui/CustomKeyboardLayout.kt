/*
 * Hosts screen content above an in-app keypad shown instead of the system soft keyboard, and sends
 * each key press to the controller taken from LocalCustomKeyBoardController. Whether the keypad is
 * open lives in keyboardState. The controller's show and hide callbacks flip that state, and a
 * back press closes the keypad before it navigates back. While open, the keypad reports its top
 * and height. These values pad the content and, with the field position the controller reports
 * through onPositionLocated, drive a scroll that lifts the field above the keypad.
 */
package customkeyboard.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalTextInputService
import app.input.keys.KeyInput
import app.input.keys.KeyboardKey as KeyValue
import app.keyboard.utility.isOpen
import app.keyboard.utility.pixelToDp
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import ui.text.setBooleanSafely

@Composable
fun CustomKeyBoardLayout(
    modifier: Modifier = Modifier,
    navController: NavController,
    scrollState: ScrollState,
    enabled: Boolean = false,
    topRow: (@Composable (onTextInput: (String) -> Unit) -> Unit)?,
    actionButton: @Composable (onKeyClick: (KeyValue) -> Unit) -> Unit,
    content: @Composable () -> Unit
) {
    val keyboardState = remember { mutableStateOf(ClickVM.Closed) }
    val key_boardHeightPx = remember { mutableStateOf(0) }
    // Padding height in px: 0 when closed, else the measured keypad height. Its keys are the
    // height value and the state holder, so it recomputes when the height changes. The closed
    // branch below sets the height to 0, which triggers that recompute.
    val keyboardVisibleHeight by remember(key_boardHeightPx.value, keyboardState) {
        mutableStateOf(
            if (!keyboardState.value.isOpen()) 0 else key_boardHeightPx.value
        )
    }
    val focusManager: FocusManager = LocalFocusManager.current
    HandleBackButton(
        keyboardState,
        navController,
        focusManager
    )
    val sizeState = remember { mutableStateOf(ClickVMType(0f, 0)) }
    val yPosition = remember { mutableStateOf(0f) }
    val isEndReached = remember { mutableStateOf(false) }
    // The lambdas are remembered so the same instances go to the controller on every
    // recomposition.
    val closeKeyBoard = remember {
        {
            keyboardState.value = ClickVM.Closed
        }
    }
    val openKeyBoard = remember {
        {
            keyboardState.value = ClickVM.Open
        }
    }
    val updateYPosition = remember {
        { y: Float, s: Int ->
            sizeState.value = ClickVMType(y, s)
        }
    }
    val updateEndMsg = remember {
        { reached: Boolean ->
            isEndReached.value = reached
        }
    }
    val onSendKeyboard = LocalCustomKeyBoardController.current
    // These callbacks are reassigned on every recomposition, so code holding the controller can
    // open or close this keypad and report a field position or end flag to it.
    onSendKeyboard.hideKeyBoard = closeKeyBoard
    onSendKeyboard.showKeyBoard = openKeyBoard
    onSendKeyboard.onPositionLocated = updateYPosition
    onSendKeyboard.onEndReached = updateEndMsg
    // Mirrors the current state to the controller on each recomposition; any value other than Open
    // is reported as Closed.
    onSendKeyboard.setKeyBoardState(
        if (keyboardState.value == ClickVM.Open) ClickVM.Open else ClickVM.Closed
    )
    // Scrolls the reported field clear of the keyboard when the keyboard would cover it
    LaunchedEffect(sizeState.value, yPosition.value) {
        // Bottom edge of the reported field, compared with the keypad top measured in
        // onGloballyPositioned below.
        val sendButtonBottom = sizeState.value.y + sizeState.value.height
        val keyboardTop = yPosition.value
        if (keyboardState.value.isOpen() && sendButtonBottom > keyboardTop) {
            // Example: field y 800, height 100, keyboard top 850. Bottom 900 > 850, so overlap =
            // 900 - 850 = 50 and the scroll is 200 with the 150 margin.
            val overlap = sendButtonBottom - keyboardTop
            // A change to either key cancels a running scroll and starts a new one.
            scrollState.animateScrollBy(overlap + 150)
        }
    }
    CompositionLocalProvider(
        LocalCustomKeyBoardController.provide(onSendKeyboard)
    ) {
        Box(
            modifier = modifier.then(Modifier.fillMaxWidth())
        ) {
            // The bottom padding equals the visible keypad height, converted with pixelToDp, so
            // content under the bottom-aligned keypad is not hidden behind it. The padding is 0
            // when the keypad is closed.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = pixelToDp(keyboardVisibleHeight).dp)
            ) {
                // With no text input service, text fields in content cannot bring up the system
                // soft keyboard.
                CompositionLocalProvider(
                    LocalTextInputService provides null
                ) {
                    content()
                }
            }
            // Text from the top row is sent as a TextInput key; a null topRow gives the keypad no
            // top content.
            val wrappedTopRow: (@Composable () -> Unit)? = topRow?.let { row ->
                {
                    row { text ->
                        onSendKeyboard.emitKey(KeyInput.TextInput(text))
                    }
                }
            }
            // Setting both values to 0 when closed removes the padding and gives the scroll effect
            // a keyboard top of 0.
            if (!keyboardState.value.isOpen()) {
                yPosition.value = 0f
                key_boardHeightPx.value = 0
            } else {
                CustomKeyBoard(
                    modifier = Modifier
                        .onGloballyPositioned {
                            // Keypad top in root coordinates and its pixel height, which feed the
                            // scroll effect and the padding.
                            val keyboardTop = it.positionInRoot().y
                            yPosition.value = keyboardTop
                            key_boardHeightPx.value = it.size.height
                        }
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter),
                    topContent = wrappedTopRow,
                    bottomContent = {
                        actionButton { key ->
                            onSendKeyboard
                                .emitKey(
                                    KeyInput.SpecialInput(
                                        key
                                    )
                                )
                        }
                    },
                    decimalDisabled = !enabled,
                    onKeyPadClick = { char ->
                        onSendKeyboard.emitKey(KeyInput.CharInput(char))
                    },
                    onSpecialKeyClick = { key ->
                        onSendKeyboard.emitKey(KeyInput.SpecialInput(key))
                    }
                )
            }
        }
    }
}

/**
 * Handles every back press while composed. If the keypad is open, it closes it and calls
 * setBooleanSafely(true) on the focus manager. Otherwise it pops the navigation back stack, so
 * closing the keypad takes one press and leaving the screen takes another.
 */
@Composable
private fun HandleBackButton(
    keyboardState: MutableState<ClickVM>,
    navController: NavController,
    focusManager: FocusManager
) {
    BackHandler {
        val isKeyboardOpen = ClickVM.Open == keyboardState.value
        if (isKeyboardOpen) {
            keyboardState.value = ClickVM.Closed
            focusManager.setBooleanSafely(true)
        } else {
            navController.popBackStack()
        }
    }
}
