package kyc.openaccount.screens

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import ape.icon.ApeIcon as apeIcon
import app.theme.ApeTheme
import resources.IconResources

/**
 * Composable lambdas shared by the KYC screens.
 */
internal object KycComposableSingletons {
    /**
     * Close icon tinted with the primary icon colour.
     */
    val closeIconLambda: @Composable () -> Unit = {
        apeIcon(
            painter = painterResource(id = IconResources.close),
            contentDescription = "Close",
            tint = ApeTheme.colors.iconPrimary
        )
    }
}
