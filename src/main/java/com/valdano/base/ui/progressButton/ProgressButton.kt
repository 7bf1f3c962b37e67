/*
 * A FrameLayout button that swaps its label for an indeterminate spinner, using a circular reveal.
 * initAttributes inflates a layout whose first child is the ProgressBar and whose second is the
 * TextView, then applies the styled attributes. Setting inProgress to true shrinks the label away
 * and shows the spinner when the reveal ends. Setting it to false waits, hides the spinner and
 * grows the label back. The animating and hiding flags are shared by these steps and make
 * setEnabled a no-op while a transition runs; the companion object builds the reveal animators,
 * which are kept in AnimatorHolder instances so detaching from the window can cancel them.
 */
package com.valdano.base.ui.progressButton

import android.animation.Animator
import android.content.Context
import android.graphics.PorterDuff
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.resids.DimenRes
import app.resids.DrawableResIds
import app.resids.IconResIds
import app.resids.LayoutRes
import app.resids.StringResIds
import app.resids.StyleableRes
import app.ape.animation.SimpleAnimatorListener
import app.ui.ThemeAttributes
import app.ui.click.ThrottledClickListener

/**
 * setCallback must be called before the first click while enabled, because the click handler reads
 * the lateinit callback.
 */
class ProgressButton(context: Context,
                     attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private lateinit var callback: OnActionClickListener
    /**
     * Guards startProgress and the end listener of its hide animation.
     */
    private val lock: Any = Any()
    /**
     * -0x1 is -1; the field keeps that value unless the backgroundColor attribute is set, and
     * applyEnabledState applies colors only when it differs from -1.
     */
    private var backgroundColor = -0x1
    /**
     * Base length in milliseconds for both reveals; stopProgress also waits 2 * 250 = 500 ms
     * before reversing.
     */
    private val duration: Long = 250
    private val durationFactor = 1f
    /**
     * Set when stopProgress schedules the reverse and cleared when the label is back; animating
     * spans the whole cycle from startProgress onward.
     */
    private var hiding: Boolean = false
    private var animating: Boolean = false
    /**
     * Kept so onDetachedFromWindow can cancel whichever reveal is running.
     */
    private var showAnimation: AnimatorHolder? = null
    private var hideAnimation: AnimatorHolder? = null
    private lateinit var progressBar: ProgressBar
    private lateinit var textView: TextView
    private val actionButton: TextView
        get() = textView
    /**
     * Kept apart from the TextView content because setSubText rebuilds the label from these two
     * fields.
     */
    private var text = ""
    private var subText = ""


    /**
     * The reveal animators need an attached view; when this is false, the code sets visibilities
     * directly instead of animating.
     */
    private val isReadyToAnimate: Boolean
        get() = context != null && ViewCompat.isAttachedToWindow(this)

    init {
        initAttributes(attrs)
        // The throttled listener forwards a click only while this view is enabled.
        actionButton.setOnClickListener(ThrottledClickListener {
            if (isEnabled) {
                callback.onActionClick()
            }
        })
    }

    /**
     * Null or blank input is ignored and the old text is kept. This replaces any subtext line
     * until setSubText or applyEnabledState rebuilds it.
     */
    fun setText(value: String?) {
        if (value.isNullOrBlank())
            return

        textView.text = value
        text = value
    }

    /**
     * Spans in value are shown, but only the plain string is stored, so a later subtext rebuild
     * drops them.
     */
    fun setText(value: CharSequence?) {
        if (value.isNullOrBlank())
            return

        textView.text = value
        text = value.toString()
    }

    private fun initAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableRes.ProgressButton, 0, 0)

        val text = typedArray.getString(StyleableRes.text)
        val textSize = typedArray.getDimensionPixelSize(StyleableRes.textSize, 0)
        val allCaps = typedArray.getBoolean(StyleableRes.allCaps, true)
        val enabled = typedArray.getBoolean(StyleableRes.enabled, false)
        val useSecondBackground = typedArray.getBoolean(StyleableRes.useSecondBackground, false)
        val useFirstBackground = typedArray.getBoolean(StyleableRes.useFirstBackground, false)
        val layoutId = LayoutRes.progressButtonLayout
        val typefaceStyle = typedArray.getInteger(StyleableRes.typefaceStyle, 0)
        val bgDrawable = typedArray.getDrawable(StyleableRes.background)
        backgroundColor = typedArray.getColor(StyleableRes.backgroundColor, backgroundColor)
        typedArray.recycle()

        LayoutInflater.from(context).inflate(layoutId, this, true)
        // Relies on the inflated layout's child order: index 0 is the spinner and index 1 is the
        // label.
        progressBar = getChildAt(0) as ProgressBar
        textView = getChildAt(1) as TextView

        // Later steps win: a background drawable overrides both flags, and useFirstBackground
        // overrides useSecondBackground.
        if (useSecondBackground)
            textView.setBackgroundResource(DrawableResIds.secondDrawableId)

        if (useFirstBackground)
            textView.setBackgroundResource(DrawableResIds.firstDrawableId)

        if (bgDrawable != null)
            textView.background = bgDrawable

        textView.text = text
        this.text = text.orEmpty()
        // 0 is the default for a missing attribute, so in that case the layout's own text size
        // stays.
        if (textSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
        }
        textView.isAllCaps = allCaps
        setTypeface(typefaceStyle)

        // subText is still empty here, so the setSubText call inside returns at once.
        applyEnabledState(enabled)
    }

    /**
     * When enabled, the overridden setBackgroundColor colors the label and tints the spinner. When
     * disabled, only the label gets the theme-resolved color.
     */
    private fun applyEnabledState(enabled: Boolean) {
        textView.isEnabled = enabled
        if (backgroundColor != -1) {
            if (enabled) {
                setBackgroundColor(backgroundColor)
            } else {
                textView.setBackgroundColor(ThemeAttributes
                    .resolveColor(context, IconResIds.layoutId))
            }
        }
        setSubText(subText)
    }

    /**
     * Only a real change starts or stops progress; assigning the same value twice does nothing.
     */
    var inProgress: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                if (value)
                    startProgress()
                else
                    stopProgress()
            }
        }

    private fun startProgress() {
        synchronized(lock) {
            // A request while a cycle runs is dropped, but inProgress stays true, so the end of a
            // pending stop calls startProgress again.
            if (animating || !isEnabled) {
                return
            }
            animating = true
            // gone = true, so the label ends as GONE; the spinner is shown only after that, so the
            // two never overlap.
            showAnimation = hideWithReveal(actionButton, duration, object : SimpleAnimatorListener() {

                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    synchronized(lock) {
                        // The view may have been detached during the 250 ms reveal.
                        if (isReadyToAnimate) {
                            progressBar.visibility = View.VISIBLE
                        }
                    }
                }
            }, true, durationFactor)
            showAnimation?.startAll()
        }
    }

    fun getText(): String {
        return textView.text.toString()
    }

    fun isTransitioning(): Boolean {
        return hiding || animating
    }

    /**
     * Acts only after a start cycle began and before a stop is pending, so a second call during
     * the 500 ms wait is ignored.
     */
    fun stopProgress() {
        if (animating && !hiding && isEnabled) {
            hiding = true
            postDelayed({
                if (isReadyToAnimate) {
                    progressBar.visibility = View.GONE
                    hideAnimation = showWithReveal(actionButton, duration, object : SimpleAnimatorListener() {

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // The flags are cleared before isEnabled = true because the overridden
                            // setEnabled ignores calls while isTransitioning() is true.
                            animating = false
                            hiding = false
                            isEnabled = true
                            // Covers inProgress being set back to true during the reverse.
                            if (inProgress)
                                startProgress()
                        }
                    })
                    hideAnimation?.startAll()
                } else {
                    progressBar.visibility = View.GONE
                    actionButton.visibility = View.VISIBLE
                    animating = false
                    hiding = false
                    isEnabled = true
                }
            }, 2 * duration)
        }
    }

    fun setCallback(callback: OnActionClickListener) {
        this.callback = callback
    }

    /**
     * Cancelling the hide reveal makes VisibilityListener set the label to GONE.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        hideAnimation?.cancelAll()
        showAnimation?.cancelAll()
    }

    /**
     * Colors the label rather than this frame, and tints the spinner with the same color.
     */
    override fun setBackgroundColor(backgroundColor: Int) {
        textView.setBackgroundColor(backgroundColor)
        setProgressColor(backgroundColor)
    }

    fun setBackgroundDrawable(bg: Int) {
        textView.setBackgroundResource(bg)
    }

    override fun setEnabled(enabled: Boolean) {
        if (!isTransitioning()) {
            super.setEnabled(enabled)
            applyEnabledState(enabled)
        }
    }

    fun setProgressColor(color: Int) {
        progressBar.indeterminateDrawable
            .setColorFilter(color, PorterDuff.Mode.MULTIPLY)
    }

    /**
     * Blank input is ignored, and the previous subtext and label stay as they were.
     */
    fun setSubText(subText: String?) {
        if(subText.isNullOrBlank())
            return

        this.subText = subText

        // This uses the text stored by setText, not the TextView content. Text from XML attributes
        // is stored in that field too.
        val firstPart = text + System.getProperty("line.separator")

        val firstLineSize = context.resources
            .getDimensionPixelSize(DimenRes.firstDimenId)

        val secondLineSize = context.resources
            .getDimensionPixelSize(DimenRes.secondDimenId)

        // The subtext color follows the label's enabled state, so applyEnabledState calls this
        // again after each change.
        val colorId = if (textView.isEnabled) {
            ContextCompat.getColor(context, StringResIds.thirdStringId)
        } else {
            ThemeAttributes
                .resolveColor(context, android.R.attr.textColorSecondary)
        }

        val firstSpan = SpannableString(firstPart)

        firstSpan.setSpan(AbsoluteSizeSpan(firstLineSize), 0, firstPart.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        val secondSpan = SpannableString(subText)

        secondSpan.setSpan(ForegroundColorSpan(colorId), 0, subText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        secondSpan.setSpan(AbsoluteSizeSpan(secondLineSize), 0, subText.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE)

        // For example, text "Pay" and subText "10 items" give "Pay", a line break, then " 10
        // items", with the space starting the second line.
        val multilineString = TextUtils.concat(firstSpan, " ",  secondSpan)

        textView.text = multilineString
    }

    fun setTextColor(color: Int) {
        textView.setTextColor(color)
    }

    fun setTypeface(style: Int) {
        textView.setTypeface(textView.typeface, style)
    }

    interface OnActionClickListener {
        fun onActionClick()
    }

    companion object CircularRevealHelper {


        /**
         * The circle is centred on the view and its radius goes from half the width to 0. For a
         * 200x80 view, the centre is (100, 40) and the radius goes 100 → 0. If the view is not
         * attached, the returned holder has no animator and startAll does nothing.
         */
        fun hideWithReveal(view: View, duration: Long,
                           listener: Animator.AnimatorListener?,
                           gone: Boolean, durationFactor: Float): AnimatorHolder {
            val circularRevealHolder = AnimatorHolder()

            val scaledDuration = scaleDuration(durationFactor, duration)

            if (view.isAttachedToWindow) {
                val hideAnimator = ViewAnimationUtils
                        .createCircularReveal(view, view.width / 2, view.height / 2, (view.width / 2).toFloat(), 0f)
                        .setDuration(scaledDuration)
                hideAnimator.addListener(VisibilityListener(gone, view, listener))
                circularRevealHolder.setAnimator(hideAnimator)
            }

            return circularRevealHolder
        }

        /**
         * Alpha is set to 0 before the view is made visible, so it shows no full frame before the
         * reveal starts. FadeInListener sets alpha back to 1 at start. Unlike hideWithReveal, the
         * duration is not scaled.
         */
        fun showWithReveal(view: View, duration: Long,
                           listener: Animator.AnimatorListener?): AnimatorHolder {
            val circularRevealHolder = AnimatorHolder()
            view.alpha = 0f
            view.visibility = View.VISIBLE

            val showAnimator = ViewAnimationUtils
                    .createCircularReveal(view, view.width / 2, view.height / 2, 0f, (view.width / 2).toFloat())
                    .setDuration(duration)
            showAnimator.addListener(FadeInListener(view, listener))

            circularRevealHolder.setAnimator(showAnimator)

            return circularRevealHolder
        }


        /**
         * With the defaults, 250 * 1f gives 250 ms.
         */
        fun scaleDuration(durationFactor: Float, duration: Long): Long {

            return (duration * durationFactor).toLong()
        }


        private class FadeInListener(private val view: View, private val listener: Animator.AnimatorListener?) : Animator.AnimatorListener {

            override fun onAnimationCancel(animation: Animator) {
                listener?.onAnimationCancel(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                listener?.onAnimationEnd(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {
                listener?.onAnimationRepeat(animation)
            }

            override fun onAnimationStart(animation: Animator) {
                view.alpha = 1f
                listener?.onAnimationStart(animation)
            }
        }

        /**
         * The visibility is applied on both cancel and end. The cancelled flag stops end from
         * applying it a second time, since Animator calls onAnimationEnd after onAnimationCancel.
         * onAnimationStart is not forwarded to the wrapped listener.
         */
        private class VisibilityListener(private val gone: Boolean, private val view: View, private val listener: Animator.AnimatorListener?) : Animator.AnimatorListener {

            private var cancelled: Boolean = false

            override fun onAnimationCancel(animation: Animator) {
                cancelled = true
                view.visibility = if (gone) View.GONE else View.INVISIBLE
                listener?.onAnimationCancel(animation)
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!cancelled) {
                    view.visibility = if (gone) View.GONE else View.INVISIBLE
                }
                listener?.onAnimationEnd(animation)
            }

            override fun onAnimationRepeat(animation: Animator) {
                listener?.onAnimationRepeat(animation)
            }

            override fun onAnimationStart(animation: Animator) {

            }
        }

    }

    class AnimatorHolder {
        private var viewAnimator: ViewPropertyAnimator? = null
        private var animator: Animator? = null


        /**
         * Each reference is cleared after cancelling, so a repeated call does nothing.
         */
        fun cancelAll() {
            if (animator != null) {
                animator?.cancel()
                animator = null
            }
            if (viewAnimator != null) {
                viewAnimator?.cancel()
                viewAnimator = null
            }
        }


        fun setAnimator(animator: Animator?) {
            this.animator = animator
        }


        /**
         * Starts whatever was stored; an empty holder does nothing.
         */
        fun startAll() {
            if (animator != null) {
                animator?.start()
            }
            if (viewAnimator != null) {
                viewAnimator?.start()
            }
        }
    }
}
