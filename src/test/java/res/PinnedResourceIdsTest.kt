package res

import android.app.Application
import android.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.test.core.app.ApplicationProvider
import app.portfolio.ui.StatusResources
import app.resids.IconResIds
import app.ui.ThemeAttributes
import com.airbnb.lottie.LottieCompositionFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The resource ids that the code writes as numbers, and the raw files that it plays. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinnedResourceIdsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    /** The type each literal's type byte stands for (public.xml pins them; aapt v1 keeps attr first). */
    private val types = mapOf(
        0x01 to "attr", 0x04 to "bool", 0x06 to "color", 0x07 to "dimen", 0x08 to "drawable", 0x09 to "font",
        0x0a to "id", 0x0d to "layout", 0x12 to "raw", 0x13 to "string", 0x14 to "style"
    )

    private val holders = listOf(
        "app.common.ui.ScreenerKey", "app.ipo.details.ResIdHolder", "app.ipo.details.ResIds",
        "app.orders2.LayerIcons", "app.portfolio.ui.StatusResources", "app.resids.DrawableResIds",
        "app.resids.IconResIds", "app.resids.StringResIds", "app.resids.StyleResIds", "app.resourceids.DrawableIds",
        "app.resourceids.StringIds", "app.resources2.StyleRes", "app.resources2.ThemeAttrs",
        "app.resources3.ResourceIdSet", "app.resources3.ResourceIdTable", "app.resources4.LayoutIds",
        "app.resources4.StringIds", "com.valdano.veldevia.orders.cdsl.CdslResourceIds", "dimens.ColorIds",
        "dimens.MarginIds", "dimens.SpacingIds", "dimens.TextSizeIds", "resids.ApeResIds", "resids.ButtonResIds",
        "resids.StringResIds", "resources.ResourceIds", "resources2.ResourceIds"
    )

    @Test
    fun everyLiteralIdNamesAResourceOfItsType() {
        val ids = mutableSetOf<Int>()
        for (holder in holders) {
            for (field in Class.forName(holder).declaredFields) {
                if (field.type != Int::class.javaPrimitiveType) continue
                field.isAccessible = true
                val id = field.getInt(null)
                if (id ushr 24 != 0x7f) continue
                assertEquals("$holder.${field.name}", types[id ushr 16 and 0xff], context.resources.getResourceTypeName(id))
                ids += id
            }
        }
        assertEquals(814, ids.size)
        assertEquals("Retry", context.getString(StatusResources.retryLabelRes))
    }

    @Test
    fun appThemeMapsTheDisabledButtonKeyToAColour() {
        val theme = context.resources.getIdentifier("Theme.Veldevia", "style", context.packageName)
        val themed = ContextThemeWrapper(context, theme)
        assertEquals(
            ContextCompat.getColor(context, context.resources.getIdentifier("progress_button_disabled", "color", context.packageName)),
            ThemeAttributes.resolveColor(themed, IconResIds.layoutId)
        )
    }

    @Test
    fun rawAnimationsAreLottieCompositions() {
        for (name in listOf("core_infoicon", "ic_alert_info", "ic_allotted", "otp_reading_loader", "ipo_header_animation")) {
            val id = context.resources.getIdentifier(name, "raw", context.packageName)
            assertNotNull(name, LottieCompositionFactory.fromRawResSync(context, id).value)
        }
    }
}
