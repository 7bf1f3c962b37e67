/*
 * Renders a vertical timeline in Compose, where each item becomes a column of title and subtitle
 * text. Each column is padded on the left to leave room for an icon and a connecting line drawn
 * behind it. ApeTimeline decides for each item whether the line continues above and below it.
 * TimelineColumnView resolves theme values and rasterizes the icon during composition, and
 * drawColumnLines paints the line segments and the icon in the column's draw phase.
 */
package app.timeline

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.appcompat.content.res.AppCompatResources
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import ape.text.ApeText
import app.theme.ApeTheme
import app.theme.ColorTokens
import com.valdano.veldevia.common.util.toPx
import typography.TextStyleMapper

// Usage-
//    ApeTimeline(listOf(timeline))

@Composable
fun ApeTimeline(timelineItems : List <TimelineItemVM> , modifier: Modifier = Modifier) {
    // Columns are emitted straight into the caller's layout with no wrapper. The first item gets
    // no top segment and the last gets no bottom one, so a single item shows only its icon.
    timelineItems.forEachIndexed { index, timeline ->
        TimelineColumnView(
            mod = modifier,
            showTop = index != 0,
            showBottom = index != timelineItems.size - 1,
            item = timeline
        )

    }
}

@Composable
private fun TimelineColumnView(
    mod: Modifier = Modifier,
    showTop: Boolean,
    showBottom: Boolean,
    item: TimelineItemVM,
) {


    // Theme and token values are read here, during composition, and handed to the draw lambda as
    // plain values.
    val iconPadding = ApeTheme.spacing.padding
    val linethickness = ApeTheme.spacing.lineThickness
    val lineColor = ColorTokens.toColor(item.lineColor)
    val bitmap =
        getBitmap(
            iconId = item.iconId,
            size = item.iconSize
        )
    // This is null when the drawable can't be loaded; the lines are still drawn, with a gap where
    // the icon would be.
    val bitmapPainter = bitmap?.let { it.asImageBitmap() }


    Column(
        modifier = mod
            .drawBehind {
                drawColumnLines(
                    scope = this,
                    showTop = showTop,
                    showBottom = showBottom,
                    item = item,
                    iconPadding = iconPadding,
                    linethickness = linethickness,
                    lineColor = lineColor,
                    bitmapPainter = bitmapPainter
                )
            }
            // horizontal space leaves room for the icon and the line drawn behind the column
            .padding(item.iconSize + iconPadding, iconPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        ApeText(
            text = item.title,
            style = TextStyleMapper.toTextStyle(item.titleStyle).copy(
                color = ColorTokens.toColor(item.titleColor),
            ),
        )


        Spacer(
            modifier = Modifier.height(ApeTheme.spacing.textGap)
        )

        ApeText(
            text = item.subTitle,
            style = TextStyleMapper.toTextStyle(item.subTitleStyle).copy(
                color = ColorTokens.toColor(item.subTitleColor),
            ),
        )
    }


}

private fun drawColumnLines(
    scope: DrawScope,
    showTop: Boolean,
    showBottom: Boolean,
    item: TimelineItemVM,
    iconPadding: Dp,
    linethickness: Dp,
    lineColor: Color,
    bitmapPainter: ImageBitmap?,
) {
    with(scope) {
        // lines run through the horizontal center of the icon
        val x = (item.iconSize / 2).toPx()
        // The top segment covers only the top padding and ends where the icon starts.
        if (showTop) {
            scope.drawLine(
                lineColor,
                start = Offset(x, 0f),
                end = Offset(x, iconPadding.toPx()),
                strokeWidth = linethickness.toPx()
            )
        }
        // The icon's top-left corner sits at the column's left edge, one padding down, so its
        // center lines up with x only if the bitmap is iconSize wide.
        if (bitmapPainter != null) {
            scope.drawImage(
                image = bitmapPainter,
                topLeft = Offset(0f, iconPadding.toPx())
            )
        }
        if (showBottom) {
            scope.drawLine(
                lineColor,
                start = Offset(
                    x,
                    iconPadding.toPx() + item.iconSize.toPx().toInt()
                ),
                end = Offset(x, scope.size.height),
                strokeWidth = linethickness.toPx()
            )
        }
    }
}


@Composable
private fun getBitmap(iconId: Int, size: Dp): Bitmap? {
    val context = LocalContext.current

    val img = AppCompatResources.getDrawable(context, iconId)

    val canvas = Canvas()

    // Returns null when the resource can't be resolved to a drawable. Otherwise the drawable is
    // drawn into a new square ARGB_8888 bitmap whose side is size.value converted by toPx, with
    // bounds that fill the whole bitmap.
    return if (img != null) {
        val bmp = Bitmap.createBitmap(size.value.toPx(), size.value.toPx(), Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bmp)

        img.setBounds(
            0,
            0,
            size.value.toPx(),
            size.value.toPx()
        )
        img.draw(canvas)
        bmp
    } else {
        null
    }
}
