/*
 * Draws a rounded or square progress bar made of a track, a fill, two highlight beams and an
 * optional centered label. The fill's right edge follows a float ValueAnimator, and the beams
 * sweep from the left edge toward the fill edge. setProgress turns a percent into pixels, then
 * builds and starts that animator. On each frame, onAnimationUpdate runs onProgressUpdate to move
 * the fill and beams, and invalidate leads to onDraw. The beams share state through beamPhase,
 * their start times and beamStarted, which the duration getters read. The first draw captures the
 * clip bounds that set the track and its width, and the animator is paused on detach and resumed
 * on attach.
 */
package com.valdano.lego.components.progressloaders

import android.animation.Animator
import android.animation.TimeInterpolator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import com.valdano.lego.core.base.views.BaseView
import dimens.ColorIds
import dimens.SpacingIds
import dimens.StringIds
import dimens.StyleableIds
import java.util.Locale
import kotlin.math.pow
import kotlin.math.roundToInt
import app.ui.model.BaseConfig
import app.motion.TanhInterpolator

class RippleAnimation(context: Context, attrs: AttributeSet?) : BaseView(context, attrs),
    ValueAnimator.AnimatorUpdateListener {
    /**
     * The shining beam starts first. The secondary beam follows once secondaryBeamWaitTime has
     * passed since the shining beam began.
     */
    private enum class BeamType {
        SHINING_BEAM, SECONDARY_BEAM
    }

    /**
     * Before scheduleBeam runs (with beamPhase not -1), this is 750 − 562 = 188 ms. Afterwards it
     * is the part of shiningBeamTime left after the secondary duration; for example, 400 ms gives
     * 400 − 300.075 = 99.925, truncated to 99.
     */
    private val secondaryBeamWaitTime: Long
        get() = if (!beamStarted && beamPhase != -1f) 750L - secondaryBeamDuration else
            (shiningBeamTime - shiningBeamTime / 1.333f).toLong()

    /**
     * Defaults to 562 ms. Once scheduled, it is shiningBeamTime divided by 1.333; for example, 600
     * ms gives 450.
     */
    private val secondaryBeamDuration: Long
        get() = if (!beamStarted && beamPhase != -1f) 562L else (shiningBeamTime / 1.333f).toLong()

    /**
     * Used as the animator duration for steps below 100 percent, so those runs do not reach their
     * end in normal use.
     */
    private val infiniteDuration: Long = Int.MAX_VALUE.toLong()

    private val beamColor: Int
    private val secondaryBeamColor: Int
    private val trackColor: Int

    private val cornerRadius: Float

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val clipBounds = Rect()

    private var progressStartTime: Long = 0
    private lateinit var mainBeamValueAnimator: ValueAnimator

    private var progressRect = RectF()
    private var indeterminateDuration: Long = 0
    private var shiningBeamRect = RectF()
    private var secondaryBeamRect = RectF()

    private var textSize: Int
    private var text: String
    private var textColor: Int

    private var mode = ProgressMode.INFINITE

    /**
     * Beam state: 0 before any beam and 1 once the first shining beam starts. It grows by the
     * elapsed fraction each time the shining beam restarts, and -2 stops both beams. Each new
     * value also lets one more secondary beam start.
     */
    private var beamPhase = 0f

    private var currentTime: Long = System.currentTimeMillis()
    private var shiningBeamStartTime: Long = 0
    private var shiningBeamTime: Long = 0
    private var secondaryBeamStartTime: Long = 0

    /**
     * Set by scheduleBeam. Once true, the three duration getters switch from fixed defaults to
     * values derived from shiningBeamTime.
     */
    private var beamStarted: Boolean = false
    private val trackRect = RectF()
    private var trackWidth: Float = 0f
    private var lastProgress: Float = 0f
    /**
     * The pixel position where the previous setProgress animation ended, used as the start value
     * of the next one.
     */
    private var previousProgress: Float = 0f

    private var isCompleted = false

    private var rounded: Boolean = true

    /**
     * Holds the beamPhase in which a secondary beam last started; startBeam uses it to start at
     * most one secondary beam per phase value.
     */
    private var progressState: Pair<Float, Boolean> = Pair(0f, false)

    /**
     * The time budget in ms, counted from progressStartTime, that startBeam checks beams against,
     * except at 100 percent in INDETERMINATE mode.
     */
    private var finiteDuration = 2000L

    private lateinit var callback: () -> Unit

    companion object

    private fun init() {
    }


    /**
     * The end listener marks completion only if the fill has reached the full track width, so a
     * run that ends short of it leaves isCompleted false.
     */
    private fun attachListeners() {
        mainBeamValueAnimator.addUpdateListener(this)
        mainBeamValueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}
            override fun onAnimationEnd(animator: Animator) {
                if (!progressRect.isEmpty && progressRect.right >= trackWidth) {
                    isCompleted = true
                }
            }

            override fun onAnimationCancel(animator: Animator) {}
            override fun onAnimationStart(animator: Animator) {}
        })
    }

    override fun getAtomData(): BaseConfig? {
        return null
    }

    /**
     * Simplifies to (shiningBeamRect.right / trackWidth) × shiningBeamDuration. With a 400 px
     * track, a beam at 100 px and the default 750 ms, it needs at least 187.5 ms.
     */
    private fun isWithinShiningDuration(durationRemaining: Long): Boolean {
        return durationRemaining >= (100f - ((trackWidth - shiningBeamRect.right) * 100f) / trackWidth) * shiningBeamDuration / 100f
    }

    private fun cancelMainBeam() {
        if (isMainBeamRunning()) {
            mainBeamValueAnimator.cancel()
        }
    }

    private fun lerp(
        min: Float,
        max: Float,
        amount: Float
    ): Float {
        return min + amount * (max - min)
    }

    /**
     * Inputs in [0, 1) are eased; for example, 0.5 gives 1 − 0.5^5 = 0.96875. Other inputs pass
     * through unchanged, so times past the duration give values above 1, which callers cap at the
     * fill edge.
     */
    private fun easeOutQuint(x: Float): Float {
        return if (x >= 0 && x < 1f) 1 - (1f - x).toDouble().pow(5.0).toFloat() else x
    }

    private fun getBeamDuration(beam: BeamType): Long {
        return when (beam) {
            BeamType.SHINING_BEAM -> shiningBeamDuration
            BeamType.SECONDARY_BEAM -> secondaryBeamDuration
        }
    }

    /**
     * Checks initialization first because the animator only exists after startMainBeam has built
     * it.
     */
    private fun isMainBeamRunning() =
        this::mainBeamValueAnimator.isInitialized && mainBeamValueAnimator.isRunning

    /**
     * Beams can be shortened only in FINITE mode, or in INDETERMINATE mode after reaching 100
     * percent; INFINITE mode never shortens them.
     */
    private fun shouldShowCompletion() =
        (mode == ProgressMode.FINITE || (mode == ProgressMode.INDETERMINATE && lastProgress == 100f))

    /**
     * Stays false until a shining beam has started, because its start time remains 0 until then.
     */
    private fun isSecondaryBeamReady() =
        shiningBeamStartTime > 0 && (currentTime - shiningBeamStartTime) >= secondaryBeamWaitTime

    private fun isSecondaryBeamPending(phaseTime: Float) =
        progressState.first == phaseTime && progressState.second

    /**
     * Adds the elapsed time as a fraction of the shining duration. For example, 900 ms of a 750 ms
     * beam adds 1.2, giving a fresh phase value so the secondary beam may run again.
     */
    private fun updateShiningPhase() {
        val beamTime = (currentTime - shiningBeamStartTime).toFloat() / getBeamDuration(BeamType.SHINING_BEAM)
        beamPhase += beamTime
    }

    private fun isBeamIdle() = beamPhase != -2f && beamPhase != -1f

    private val shiningBeamDuration: Long
        get() = if (!beamStarted && beamPhase != -1f) 750L else shiningBeamTime

    /**
     * Fits beams into the time left. A shining beam's remaining time becomes shiningBeamTime. Too
     * little time (under 500 ms for shining, or under the secondary threshold) stops all beams by
     * setting beamPhase to -2.
     */
    private fun scheduleBeam(beam: BeamType, time: Long) {
        beamStarted = true

        if (beam == BeamType.SHINING_BEAM) {
            shiningBeamTime = time
        }

        when (beam) {
            BeamType.SHINING_BEAM -> {
                if (time < 500L) beamPhase = -2f
            }
            BeamType.SECONDARY_BEAM -> {
                if (time < 375.09378f) beamPhase = -2f
            }
        }

    }

    /**
     * Maps amount from [start, stop] to a fraction; for example, 375 ms of a 750 ms beam gives
     * 0.5.
     */
    private fun normalize(start: Float, stop: Float, amount: Long): Float {
        return (amount - start) / (stop - start)
    }

    /**
     * Cancels anything running, then starts the animator that startMainBeam just built, so
     * startMainBeam must run first.
     */
    private fun startMainBeamAnimator() {
        cancelMainBeam()
        mainBeamValueAnimator.start()
    }

    /**
     * Runs once per animator frame, before invalidate. The beam checks read progressRect.right
     * from the previous frame, and the rects are only updated at the end.
     */
    private fun onProgressUpdate(animation: Any?) {
        currentTime = System.currentTimeMillis()

        // When the shining beam has caught up with the fill, both beams return to the left edge.
        // If beams are still enabled, the shining beam then restarts with a new phase.
        if (shiningBeamRect.right == (progressRect.right)
            && (progressRect.right > clipBounds.left)
        ) {
            shiningBeamRect.right = clipBounds.left.toFloat()
            secondaryBeamRect.right = clipBounds.left.toFloat()

            if (beamPhase == -1f) {
                beamPhase = -2f
            }

            if (isBeamIdle()) {
                updateShiningPhase()
                startBeam(BeamType.SHINING_BEAM)
            }
        }

        // Starts the first shining beam once the fill has moved past the left edge.
        if ((progressRect.right > clipBounds.left) && beamPhase == 0f && isBeamIdle()) {
            beamPhase = 1f

            startBeam(BeamType.SHINING_BEAM)
        }

        if (isSecondaryBeamReady()) {
            startBeam(BeamType.SECONDARY_BEAM)
        }

        // The animator is built with ofFloat, so its animated value is a Float.
        val progressValue = animation as Float
        val shiningBeamOffset =
            computeBeamOffset(BeamType.SHINING_BEAM, currentTime, shiningBeamStartTime)
        val secondaryBeamOffset =
            computeBeamOffset(BeamType.SECONDARY_BEAM, currentTime, secondaryBeamStartTime)

        // The fill edge is rounded to whole pixels, and both beams are capped at it so they never
        // extend past the fill.
        progressRect.right = progressValue.roundToInt().toFloat()
        shiningBeamRect.right = progressRect.right.coerceAtMost(shiningBeamOffset)
        secondaryBeamRect.right = progressRect.right.coerceAtMost(secondaryBeamOffset)
    }

    /**
     * Returns the beam's right edge as an eased share of the fill width. For example, halfway
     * through a 750 ms beam with the fill at 200 px, it returns 0.96875 × 200 = 193.75. It returns
     * 0 when beams are stopped, the beam has not started, or the secondary beam is not due yet.
     */
    private fun computeBeamOffset(beam: BeamType, currentTime: Long, timeBeamAnimationStarted: Long): Float {
        val timeSinceStart = currentTime - timeBeamAnimationStarted
        val duration = getBeamDuration(beam)

        if (beamPhase != -2f && timeBeamAnimationStarted > 0) {
            if (beam == BeamType.SECONDARY_BEAM && !isSecondaryBeamReady()) {
                return 0f
            }

            val beamProgress = normalize(0f, duration.toFloat(), timeSinceStart)
            val easedBeamProgress = easeOutQuint(beamProgress)

            return lerp(0f, progressRect.right, easedBeamProgress)
        }

        return 0f
    }

    /**
     * Builds the animator but does not start it. Steps marked withinBounds get an infiniteDuration
     * run with a TanhInterpolator; all others get a linear run over the given duration.
     */
    private fun startMainBeam(
        startValue: Float, endValue: Float, duration: Long,
        withinBounds: Boolean = false, isIndeterminate: Boolean = false,
    ) {
        cancelMainBeam()

        val interpolator: TimeInterpolator

        if (!withinBounds) {
            interpolator = LinearInterpolator()
        } else {
            interpolator = if (isIndeterminate) {
                TanhInterpolator(duration, infiniteDuration, 0.99f)
            } else {
                TanhInterpolator(duration, infiniteDuration)
            }
        }


        mainBeamValueAnimator = if (withinBounds)
            ValueAnimator.ofFloat(startValue, endValue).setDuration(infiniteDuration)
        else
            ValueAnimator.ofFloat(startValue, endValue).setDuration(duration)

        mainBeamValueAnimator.interpolator = interpolator
        // Listeners belong to each new animator, so they must be attached again every time one is
        // built.
        attachListeners()
    }

    /**
     * Skips a secondary beam already started in this phase; otherwise it records the start time
     * and checks the budget left since progressStartTime. If completion is showing and less time
     * remains than the beam needs, the beam is shortened. For example, in INDETERMINATE mode a
     * step from 60 to 100 gives a 400 ms budget; a shining beam starting 100 ms in has 300 ms
     * left, below 750, so scheduleBeam receives 300 and stops the beams.
     */
    private fun startBeam(phase: BeamType) {
        if (phase == BeamType.SECONDARY_BEAM && isSecondaryBeamPending(beamPhase)) {
            return
        } else if (phase == BeamType.SHINING_BEAM) {
            shiningBeamStartTime = currentTime
        } else {
            progressState = Pair(beamPhase, true)
            secondaryBeamStartTime = currentTime
        }

        val timeLimit = System.currentTimeMillis() - progressStartTime
        val durationLimit: Long

        if (mode == ProgressMode.INDETERMINATE) {
            if (lastProgress == 100f) {
                durationLimit = indeterminateDuration
            } else {
                durationLimit = finiteDuration
            }
        } else {
            durationLimit = finiteDuration
        }

        val remainingDuration = durationLimit - timeLimit

        val showSecondaryBeam = shouldShowCompletion() && remainingDuration < getBeamDuration(phase)
        if (showSecondaryBeam) {
            scheduleBeam(phase, remainingDuration)
        }
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        onProgressUpdate(animation?.animatedValue)
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Resumes an animator paused by onDetachedFromWindow, so progress continues instead of
        // restarting.
        if (this::mainBeamValueAnimator.isInitialized && mainBeamValueAnimator.isPaused) {
            mainBeamValueAnimator.resume()
        }
    }

    override fun onDetachedFromWindow() {
        if (isMainBeamRunning()) {
            mainBeamValueAnimator.pause()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Later rects paint over earlier ones: the track, the fill, the shining beam, and then the
     * secondary beam in the fill color.
     */
    private fun drawBeams(canvas: Canvas?) {
        if (rounded) {

            paint.color = trackColor
            canvas?.drawRoundRect(trackRect, cornerRadius, cornerRadius, paint)
            paint.color = beamColor
            canvas?.drawRoundRect(progressRect, cornerRadius, cornerRadius, paint)
            paint.color = secondaryBeamColor
            canvas?.drawRoundRect(shiningBeamRect, cornerRadius, cornerRadius, paint)
            paint.color = beamColor
            canvas?.drawRoundRect(secondaryBeamRect, cornerRadius, cornerRadius, paint)
        } else {

            paint.color = trackColor
            canvas?.drawRect(trackRect, paint)
            paint.color = beamColor
            canvas?.drawRect(progressRect, paint)
            paint.color = secondaryBeamColor
            canvas?.drawRect(shiningBeamRect, paint)
            paint.color = beamColor
            canvas?.drawRect(secondaryBeamRect, paint)
        }


    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // The clip bounds and track are captured on the first draw only; setProgress depends on
        // this to get trackWidth.
        if (clipBounds.isEmpty) {
            canvas?.getClipBounds(clipBounds)
            trackRect.set(clipBounds)
        }

        // While the fill is empty, all three rects take the track's left, top and bottom but keep
        // their own right edges.
        if (progressRect.isEmpty) {
            progressRect.set(
                trackRect.left,
                trackRect.top,
                progressRect.right,
                trackRect.bottom
            )
            shiningBeamRect.set(
                trackRect.left,
                trackRect.top,
                shiningBeamRect.right,
                trackRect.bottom
            )
            secondaryBeamRect.set(
                trackRect.left,
                trackRect.top,
                secondaryBeamRect.right,
                trackRect.bottom
            )
        }

        drawBeams(canvas)

        if (text.isNotEmpty()) {
            paint.textAlign = Paint.Align.CENTER
            paint.color = textColor
            paint.textSize = textSize.toFloat()

            // Centers the text vertically by shifting the baseline from the middle by half of
            // descent plus ascent.
            canvas?.drawText(
                text,
                canvas.width / 2f,
                (canvas.height / 2f) - ((paint.descent() + paint.ascent()) / 2), paint
            )
        }

        // Calls the callback on every draw after completion, once it has been assigned.
        if (isCompleted && this::callback.isInitialized) {
            callback()
        }
    }

    //Functions to be called from layers up
    fun setAsProgressBar(mode: ProgressMode) {
        // Mode and text change only while no animation runs. Clearing the text here hides the
        // default label, which setText cannot do because it skips blank labels.
        if (!isMainBeamRunning()) {
            this.mode = mode
            text = ""
        }
    }

    fun setText(label: String?) {
        if (label.isNullOrBlank()) {
            return
        }

        text = label
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun setTextFontSize(textSize: Int) {
        this.textSize = textSize
    }

    fun setProgress(progress: Float) {
        // The track width is taken from the clip bounds the first time they are known, so calls
        // made before the first draw use a width of 0.
        if (trackWidth == 0f) {
            trackWidth = clipBounds.right.toFloat()
        }

        // Values above 100 are clamped by calling again with 100.
        if (progress > 100f) {
            setProgress(100f)
            return
        }

        // Converts the percent to pixels; for example, 60 on a 400 px track gives 240.
        val currentProgress = trackWidth * progress / 100

        // Only INDETERMINATE mode with a value higher than the last one animates; other modes, and
        // equal or lower values, change nothing.
        if (mode == ProgressMode.INDETERMINATE && lastProgress < progress) {
            // Allows 10 ms per whole percent of increase, truncated: 60 to 100 gives 400 ms, while
            // a step under 1 percent gives 0.
            val duration = ((progress - lastProgress).toLong()) * 10
            progressStartTime = System.currentTimeMillis()
            indeterminateDuration = duration

            // Reaching 100 uses a linear run that actually ends, so onAnimationEnd can mark
            // completion. Smaller steps use the interpolated infiniteDuration run.
            if (progress == 100f) {
                startMainBeam(
                    previousProgress,
                    currentProgress, duration
                )
            } else {
                startMainBeam(
                    previousProgress,
                    currentProgress, duration, true, true
                )
            }

            // If the shining beam cannot finish within the final step, the beams are stopped at
            // once.
            if (progress == 100f && !isWithinShiningDuration(duration)) {
                beamPhase = -2f
            }

            startMainBeamAnimator()

            lastProgress = progress
            previousProgress = currentProgress
        }
    }


    fun setRounded(rounded: Boolean) {
        this.rounded = rounded
    }

    init {
        // Reads the highlighted attribute to choose the track color, then recycles the typed array
        // before loading colors, the corner radius and the upper-cased default label.
        val typedArray = context.obtainStyledAttributes(
            attrs, StyleableIds.legoRippleAnimation, 0, 0
        )
        val highlighted = typedArray.getBoolean(StyleableIds.legoRippleAnimationHighlighted, false)
        typedArray.recycle()
        beamColor = ContextCompat.getColor(context, ColorIds.beam)
        secondaryBeamColor = ContextCompat.getColor(context, ColorIds.secondaryBeam)
        trackColor = if (highlighted) {
            ContextCompat.getColor(context, ColorIds.trackHighlighted)
        } else {
            ContextCompat.getColor(context, ColorIds.track)
        }
        cornerRadius =
            this.resources.getDimensionPixelSize(SpacingIds.smallId).toFloat()

        text = context.getString(StringIds.rippleButtonProgressing).uppercase(Locale.getDefault())
        textColor = ContextCompat.getColor(context, ColorIds.accentId)
        textSize = context.resources.getDimensionPixelSize(SpacingIds.largeId)
        init()
    }

    /**
     * Only INDETERMINATE animates in setProgress. FINITE, and INDETERMINATE at 100 percent, let
     * startBeam shorten beams. INFINITE is the default mode.
     */
    enum class ProgressMode {
        INFINITE, FINITE, INDETERMINATE
    }

}
