// Stand-in for MPAndroidChart (no registry serves it): points and the chart's content area;
// called members only.
package com.github.mikephil.charting.utils

import android.graphics.RectF

class MPPointF(var x: Float = 0f, var y: Float = 0f)

/** The part of the chart view the data is drawn in. */
class ViewPortHandler {
    val contentRect = RectF()
}
