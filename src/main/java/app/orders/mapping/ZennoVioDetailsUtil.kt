/*
 * Turns an order status into what is shown for it: a button icon and color token, a confirmation
 * icon, a theme color and localized text. It also builds the support menu section. styleForStatus
 * takes a raw status string and runs it through OrderStatusMapper first, while the extension
 * functions take an already mapped OrderStatus. The color and text functions read the theme and
 * string resources through Compose, so they can only run inside composition. No state is kept
 * between calls.
 */
package app.orders.mapping

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.dashboard.MenuAction
import app.dashboard.SupportSection
import app.orders2.OrderStatus
import app.orders2.OrderStatusMapper
import app.theme.ApeTheme
import androidx.compose.ui.graphics.Color
import app.ui.util.empty
import resources.MenuIcons
import resources.StatusIcons
import resources.StringRes
import app.ui.theme.ColorToken
object ZennoVioDetailsUtil {

    /**
     * Generates the support section content
     *
     * @param context Context to access string resources
     * @return SupportSection configured with custom actions
     */
    fun buildSupportContent(context: Context): SupportSection {
        // Strings come from the passed Context rather than stringResource, so this can be called
        // outside composition; the FAQ entry is listed before contact support.
        return SupportSection(
            header = context.getString(StringRes.SUPPORT),
            supportItems = listOf(
                MenuAction(
                    title = context.getString(StringRes.FAQ),
                    iconRes = MenuIcons.FAQ,
                    callback = FaqClickHandler
                ),
                MenuAction(
                    title = context.getString(StringRes.CONTACT_SUPPORT),
                    iconRes = MenuIcons.CONTACT_SUPPORT,
                    callback = ContactSupportClickHandler
                )
            )
        )
    }

    fun styleForStatus(status: String): Pair<Int, ColorToken> {
        // Statuses the mapper does not turn into one of the named values, PLACED included, fall
        // through to the default style.
        return when (OrderStatusMapper.toOrderStatus(status)) {
            OrderStatus.CANCELLED -> cancelledButtonStyle()
            OrderStatus.REJECTED, OrderStatus.FAILED -> failedButtonStyle()
            // Every branch pairs its icon with ColorToken.TRANSPARENT, so only the first element
            // tells statuses apart.
            OrderStatus.SUCCESSFUL -> Pair(StatusIcons.SUCCESS_BUTTON, ColorToken.TRANSPARENT)
            else -> defaultButtonStyle()
        }
    }

    private fun defaultButtonStyle() = Pair(StatusIcons.NEUTRAL_BUTTON, ColorToken.TRANSPARENT)

    private fun failedButtonStyle() = Pair(StatusIcons.FAILED_BUTTON, ColorToken.TRANSPARENT)

    /**
     * Same pair as the default style, so a cancelled order and an unrecognized status get
     * identical buttons.
     */
    private fun cancelledButtonStyle() = Pair(StatusIcons.NEUTRAL_BUTTON, ColorToken.TRANSPARENT)

    /**
     * Returns the appropriate icon for order confirmation status
     */
    fun OrderStatus.getOrderConfirmationStatusIcon(): Int {
        // Declared inside the object, so callers need the object in scope or an import of the
        // function; an unlisted status such as PLACING gets the placed icon.
        return when (this) {
            OrderStatus.SUCCESSFUL -> StatusIcons.SUCCESSFUL_ICON
            OrderStatus.PLACED -> StatusIcons.PLACED_ICON
            OrderStatus.CANCELLED -> StatusIcons.CANCELLED_ICON
            OrderStatus.REJECTED, OrderStatus.FAILED -> StatusIcons.FAILED_ICON
            else -> StatusIcons.PLACED_ICON
        }
    }

    /**
     * Returns the appropriate color for order confirmation status
     */
    @Composable
    fun OrderStatus.getOrderConfirmationStatusColor(): Color {
        return when (this) {
            OrderStatus.SUCCESSFUL, OrderStatus.PLACED -> ApeTheme.colors.successColor()
            OrderStatus.CANCELLED, OrderStatus.REJECTED, OrderStatus.FAILED -> ApeTheme.colors.errorColor()
            // Both in-progress states share the pending color; any other unlisted status uses the
            // default color.
            OrderStatus.PLACING, OrderStatus.MODIFYING -> ApeTheme.colors.pendingColor()
            else -> ApeTheme.colors.defaultColor()
        }
    }

    /**
     * Returns the appropriate status text for order confirmation
     */
    @Composable
    fun OrderStatus.getOrderConfirmationStatusText(): String {
        // MODIFYING has no entry here and yields an empty string instead of an error.
        return when (this) {
            OrderStatus.SUCCESSFUL -> stringResource(StringRes.ORDER_SUCCESSFUL)
            OrderStatus.PLACED -> stringResource(StringRes.ORDER_PLACED)
            OrderStatus.CANCELLED -> stringResource(StringRes.ORDER_CANCELLED)
            OrderStatus.REJECTED -> stringResource(StringRes.ORDER_REJECTED)
            OrderStatus.FAILED -> stringResource(StringRes.ORDER_FAILED)
            OrderStatus.PLACING -> stringResource(StringRes.ORDER_PLACING)
            else -> String.empty()
        }
    }

    /**
     * Returns the appropriate status text for modification confirmation flow
     */
    @Composable
    fun OrderStatus.getModificationOrderConfirmationStatusText(): String {
        // PLACED and PLACING are not matched here and fall through to the empty string.
        return when (this) {
            OrderStatus.SUCCESSFUL -> stringResource(StringRes.MODIFICATION_SUCCESSFUL)
            OrderStatus.MODIFYING -> stringResource(StringRes.MODIFICATION_MODIFYING)
            OrderStatus.CANCELLED -> stringResource(StringRes.MODIFICATION_CANCELLED)
            OrderStatus.REJECTED -> stringResource(StringRes.MODIFICATION_REJECTED)
            OrderStatus.FAILED -> stringResource(StringRes.MODIFICATION_FAILED)
            else -> String.empty()
        }
    }

    /**
     * No-op click action for the FAQ menu entry
     */
    object FaqClickHandler : () -> Unit {
        override fun invoke(): Unit = Unit
    }

    /**
     * No-op click action for the contact support menu entry
     */
    object ContactSupportClickHandler : () -> Unit {
        override fun invoke(): Unit = Unit
    }
}
