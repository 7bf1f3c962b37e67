/*
 * Shows a row of text labels that follows a StepsViewIndicator. The constructor inflates the
 * layout into this view, finds the label container and the indicator, and registers itself as the
 * indicator's draw listener. Whenever the indicator draws or changes size it calls onDrawComplete,
 * which rebuilds the label TextViews from labels and styles each one by how it compares with
 * currentPosition.
 */
package com.valdano.base.ui.view.timelineStepsView

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.resids.DimenRes
import app.resids.IdRes
import app.resids.LayoutRes
import app.resids.StyleResIds

class StepsView @JvmOverloads constructor(
  context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) :
  LinearLayout(context, attrs, defStyleAttr), StepsViewIndicator.DrawListener {

  private val rootView: View
  private val container: LinearLayout
  private val indicator: StepsViewIndicator
  private var labels: Array<String>

  private var currentPosition: Int = 0
  private var textColor: Int = 0
  private var futureTextColor: Int = 0

  init {
    rootView = LayoutInflater.from(context).inflate(LayoutRes.stepsView, this)
    container = rootView.findViewById<View>(IdRes.container) as LinearLayout
    indicator = rootView.findViewById<View>(IdRes.indicator) as StepsViewIndicator

    labels = emptyArray()
    bindIndicator()
  }

  /**
   * Clears and recreates every label on each call, so no earlier TextView survives, and an empty
   * labels array leaves the container empty. A weight of 1 gives each label an equal share of the
   * container.
   */
  private fun populateLabels() {
    container.removeAllViews()
    (labels.indices).forEach { position ->
      TextView(context).apply {
        text = labels[position]

        setPadding(
          context.resources.getDimensionPixelSize(DimenRes.horizontalPadding), 0,
          context.resources.getDimensionPixelSize(DimenRes.horizontalPadding), 0
        )
        setTextColor(textColor)
        gravity = Gravity.CENTER
        layoutParams =
          LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1f)

        // This is applied after setTextColor, so a text color defined in this style replaces
        // textColor. Later positions then set futureTextColor after it, so that color wins. With
        // currentPosition 1 and three labels, label 0 keeps this style, label 1 gets the first
        // style and label 2 uses futureTextColor.
        applyTextAppearance(this, StyleResIds.secondStyleId)

        when {
          position == (currentPosition) -> applyTextAppearance(this, StyleResIds.firstStyleId)
          position > (currentPosition) -> setTextColor(futureTextColor)
        }
        container.addView(this)
      }
    }
  }

  private fun bindIndicator() {
    indicator.apply {
      drawListener = this@StepsView
    }
  }

  private fun applyTextAppearance(textView: TextView, styleId: Int) {
    textView.setTextAppearance(styleId)
  }

  override fun onDrawComplete() {
    populateLabels()
  }

}
