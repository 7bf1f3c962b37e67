/*
 * Renders a vertical list of secondary buttons, one for each hurdle status that getData
 * recognises, and passes the tapped hurdle's type to the caller. getData turns each status into a
 * label holding text, icon and an enabled flag. Statuses that map to null produce no button.
 * Disabled entries are still shown, in the disabled text colour, but their taps are ignored.
 */
package app.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import app.theme.LocalApeColors
import app.hurdle5.HurdleType
import app.resources.ImageKeys
import app.resources.ResourceKeys
import app.theme.ApeTheme
import app.theme.LocalApeSpacing as LocalAppSpacing
import hurdle.HurdleStatus
import login.ppi.component.SecondaryButton as AppSecondaryButton

/**
 * The modifier is applied to every button rather than to the Column. Padding and any caller
 * modifiers therefore repeat for each entry, and each button gets the same test tag.
 */
@Composable
fun GenericOptionalHurdleView(
    modifier: Modifier = Modifier,
    hurdles: List<HurdleStatus>,
    onClick: (hurdle: HurdleType) -> Unit
) {
    Column {
        hurdles.forEach { hurdle ->
            getData(hurdle)?.let { hurdleData ->
                AppSecondaryButton(
                    modifier = modifier
                        .padding(horizontal = LocalAppSpacing.current.spacingXLarge)
                        .semantics(properties = LoginAsDifferentTagSemantics),
                    text = hurdleData.text,
                    textColor = if (hurdleData.isEnabled) LocalApeColors.current.color else ApeTheme.colors.textDisabled,
                    textStyle = ApeTheme.typography.button,
                    false
                ) {
                    // Taps are checked against the enabled flag here as well as through the
                    // colour, so tapping a disabled option does nothing.
                    if (hurdleData.isEnabled)
                        onClick.invoke(hurdle.hurdle.type)
                }
            }
        }
    }
}

/**
 * This is composable because the string and image lookups read resources from the composition.
 * Both OTP types share one label and icon, so they look identical.
 */
@Composable
private fun getData(status: HurdleStatus): HurdleLabel? {
    val isEnabled = status.isEnabled
    return when (status.hurdle.type) {
        HurdleType.PPI_OTP_V3, HurdleType.EMAIL_OTP -> {
            HurdleLabel(
                text = stringResource(ResourceKeys.otpOptionLabel),
                icon = painterResource(id = ImageKeys.otpOptionIcon),
                isEnabled = isEnabled
            )
        }

        HurdleType.PIN -> {
            HurdleLabel(
                text = stringResource(ResourceKeys.pinOptionLabel),
                icon = painterResource(id = ImageKeys.pinOptionIcon),
                isEnabled = isEnabled
            )
        }

        HurdleType.BIOMETRIC -> {
            HurdleLabel(
                text = stringResource(ResourceKeys.biometricOptionLabel),
                icon = painterResource(id = ImageKeys.biometricOptionIcon),
                isEnabled = isEnabled
            )
        }

        else -> null
    }
}
