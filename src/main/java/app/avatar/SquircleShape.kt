/*
 * Builds a superellipse outline from the curve |x|³ + |y|³ = r³, where r is half the shorter side
 * of the size. The curve is sampled at each whole x from -r to r, one half at a time, and is then
 * shifted so that it fills the box from 0 to 2r. On a non-square size the shape stays square and
 * sits at the top-left.
 */
package app.avatar

import android.graphics.Matrix
import android.graphics.Path

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.graphics.Path as ComposePath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

import kotlin.math.abs
import kotlin.math.cbrt
import kotlin.math.pow

class SquircleShape : Shape {

	override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
		return Outline.Generic(
			buildPath(
				width = 0,
				height = 0,
				radius = (size.minDimension / 2).toInt()
			)
		)
	}

	companion object {
		private fun buildPath(
			width: Int,
			height: Int,
			radius: Int,
		): ComposePath {
			val smallest = radius
			val power3 = smallest.toDouble().pow(3.0)

			return Path().apply {
				moveTo(-smallest.toFloat(), 0f)
				// positive-y half of the curve, left to right
				for (x in -smallest..smallest)
					// y is the cube root of r³ minus |x|³, so it is 0 at x = ±r, where the two
					// halves join. For r = 20, the point at x = 0 is (0, 20) before the shift.
					lineTo(x.toFloat(), cbrt(power3 - abs(x * x * x)).toFloat())
				// negative-y half of the curve, right to left
				for (x in smallest downTo -smallest)
					lineTo(x.toFloat(), -cbrt(power3 - abs(x * x * x)).toFloat())
				close()
				transform(
					Matrix().apply {
						postTranslate(
							(width + smallest).toFloat(),
							(height + smallest).toFloat()
						)
					}
				)
			}.asComposePath()
		}
	}
}
