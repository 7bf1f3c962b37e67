// Stand-in for MPAndroidChart (no registry serves it): the chart's drawing phase and easing
// names; the chart shows its data at once; called members only.
package com.github.mikephil.charting.animation

class ChartAnimator {
    val phaseX = 1f
    val phaseY = 1f
}

enum class Easing { Linear, EaseOutSine }
