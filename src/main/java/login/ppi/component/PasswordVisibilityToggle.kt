/*
 * Flips a shared boolean visibility state on each call, so an instance can be passed directly as a
 * click handler.
 */
package login.ppi.component

import androidx.compose.runtime.MutableState

internal class PasswordVisibilityToggle(
    private val passwordVisibility: MutableState<Boolean>
) : () -> Unit {

    fun toggle() {
        setPasswordVisible(passwordVisibility, isPasswordVisible(passwordVisibility).not())
    }

    override fun invoke() {
        toggle()
    }
}
