/*
 * Paints a blurred rectangle behind a composable as a shadow. leftShadow and topShadow reuse
 * customShadow, passing the offset three ways: as one edge's start, as a negative spread on both
 * far edges, and as the blur radius.
 */
package app.weldazo.hinttext

import android.graphics.BlurMaskFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme

@Composable
fun Modifier.customShadow(
	color: Color = Color(0x0D00_0000),
	offsetX: Dp = ApeTheme.spacing.shadowOffset,
	offsetY: Dp = ApeTheme.spacing.shadowOffset,
	spreadX: Dp = ApeTheme.spacing.shadowOffset,
	spreadY: Dp = ApeTheme.spacing.shadowOffset,
	blurRadius: Dp = ApeTheme.spacing.shadowSize,
): Modifier =
	composed {
		// drawBehind paints before the content; the lambda is remembered and rebuilt only when a
		// parameter changes.
		drawBehind(
			remember<DrawScope.() -> Unit>(blurRadius, color, offsetX, offsetY, spreadX, spreadY) {
				{
					val canvas = drawContext.canvas
					val blurPaint = Paint()
					val frameworkPaint = blurPaint.asFrameworkPaint()
					// A zero radius sets no mask filter, so the edges stay hard.
					if (blurRadius != 0.dp) {
						frameworkPaint.maskFilter =
							BlurMaskFilter(blurRadius.toPx(), BlurMaskFilter.Blur.NORMAL)
					}
					// With offsets and spreads of 2.dp at density 2 on a 100×50 px node, the
					// rectangle runs from 4,4 to 104,54 px.
					frameworkPaint.color = color.toArgb()
					// Shadow bounds: left, top, right, bottom.
					canvas.drawRect(
						offsetX.toPx(),
						offsetY.toPx(),
						size.width + spreadX.toPx(),
						size.height + spreadY.toPx(),
						blurPaint,
					)
				}
			},
		)
	}

@Composable
fun Modifier.leftShadow(
	color: Color = Color(0x0D00_0000),
	offset: Dp = ApeTheme.spacing.shadowSize,
): Modifier =
	composed {
		// With offset 4.dp at density 1 on a 100×50 px node, top is 4, right 96 and bottom 46,
		// while left keeps the theme's shadowOffset.
		Modifier.customShadow(
			color = color,
			offsetY = offset,
			spreadX = -offset,
			spreadY = -offset,
			blurRadius = offset,
		)
	}

@Composable
fun Modifier.topShadow(
	color: Color = Color(0x0D00_0000),
	offset: Dp = ApeTheme.spacing.shadowSize,
): Modifier =
	composed {
		Modifier.customShadow(
			color = color,
			offsetX = offset,
			spreadX = -offset,
			spreadY = -offset,
			blurRadius = offset,
		)
	}
