// Stand-in for MPAndroidChart (no registry serves it): a highlighted point; called members only.
package com.github.mikephil.charting.highlight

data class Highlight(val x: Float, val y: Float, val dataSetIndex: Int)
