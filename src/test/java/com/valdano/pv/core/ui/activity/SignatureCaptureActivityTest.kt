package com.valdano.pv.core.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.test.core.app.ApplicationProvider
import app.binding.HeaderBinding
import app.progress.InfoDialogFragment
import com.valdano.pv.core.model.CaptureSignatureDetails
import com.valdano.pv.core.ui.customViews.CropImageView
import com.valdano.pv.core.ui.customViews.SmoothDrawingView
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import app.resources2.ViewIds
import ui.binding.ImageCardBindingImpl

/**
 * The PV kit's signature screen: a signature long enough is saved as a PNG to the file the screen
 * was started with and the screen returns RESULT_OK; one too short asks the user to sign again
 * instead, and the dialog's button clears the drawing.
 */
@RunWith(RobolectricTestRunner::class)
class SignatureCaptureActivityTest {
    private val file = File(ApplicationProvider.getApplicationContext<android.app.Application>().cacheDir, "signature.png")
        .apply { delete(); createNewFile() }

    private fun start() = Robolectric.buildActivity(
        SignatureCaptureActivity::class.java,
        Intent().putExtra("capture_signature_details", CaptureSignatureDetails(file.absolutePath))
    ).setup().get().also { shadowOf(Looper.getMainLooper()).idle() }

    /** One stroke of points across the canvas. */
    private fun draw(view: SmoothDrawingView, points: Int) {
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, i: Int) {
            val event = MotionEvent.obtain(time, time + i, action, 10f + i * 5, 20f + i, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        touch(MotionEvent.ACTION_DOWN, 0)
        for (i in 1 until points - 1) touch(MotionEvent.ACTION_MOVE, i)
        touch(MotionEvent.ACTION_UP, points - 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun done(activity: Activity) = ArrayList<View>().also {
        activity.window.decorView.findViewsWithText(it, "Done", View.FIND_VIEWS_WITH_TEXT)
    }.single().performClick()

    private fun dialogs(activity: SignatureCaptureActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>()

    @Test
    fun aLongSignatureIsSavedToTheGivenFileAndTheScreenReturnsOk() {
        val activity = start()
        draw(activity.findViewById<SmoothDrawingView>(ViewIds.drawingView)!!, 40)
        done(activity)

        val deadline = System.currentTimeMillis() + 10_000
        while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertNotNull(BitmapFactory.decodeFile(file.absolutePath))
        assertTrue(dialogs(activity).isEmpty())
    }

    @Test
    fun aShortSignatureAsksOnceToSignAgainAndItsButtonClearsTheDrawing() {
        val activity = start()
        val drawing = activity.findViewById<SmoothDrawingView>(ViewIds.drawingView)!!
        draw(drawing, 10)
        done(activity)
        shadowOf(Looper.getMainLooper()).idle()

        val shown = dialogs(activity)
        assertEquals(1, shown.size)
        (shown.single() as InfoDialogFragment).positiveButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(drawing.isEmpty)
        assertTrue(dialogs(activity).isEmpty())
        assertEquals(0L, file.length())
    }

    @Test
    fun theKitsHeaderBindingPutsTitleAndSubtitleInTheirOwnViews() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val title = TextView(context).apply { id = ViewIds.headerTitle }
        val subtitle = TextView(context).apply { id = ViewIds.headerSubtitle }
        val root = ConstraintLayout(context).apply {
            tag = "layout/nc_dropdown_row_0"
            addView(ImageView(context).apply { id = ViewIds.headerIcon })
            addView(title)
            addView(subtitle)
        }
        val binding = HeaderBinding(null, root)
        assertSame(title, binding.titleText)
        assertSame(subtitle, binding.subtitleText)
    }

    @Test
    fun theKitsImageCardBindingShowsItsCard() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val root = ConstraintLayout(context).apply {
            tag = "layout/phonepe_verified_media_viewer_activity_0"
            addView(ImageView(context).apply { tag = "binding_1" })
            addView(TextView(context).apply { tag = "binding_2" })
            addView(ImageView(context).apply { id = ViewIds.icon_end })
            addView(View(context).apply { id = ViewIds.overlay })
        }
        val binding = ImageCardBindingImpl(null, root)
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.rootLayout.visibility)
    }

    @Test
    fun theKitsCropViewTurnsTheImageOnceForOneTurnHoweverOftenItIsSaved() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CropImageView(activity, null).also { activity.setContentView(it) }
        view.findViewById<com.theartofdev.edmodo.cropper.CropImageView>(ViewIds.cropImageView)!!
            .setImageBitmap(Bitmap.createBitmap(50, 100, Bitmap.Config.ARGB_8888))
        val bitmap = CropImageView::class.java.getDeclaredField("bitmap").apply { isAccessible = true }
        val rotate = view.findViewById<View>(ViewIds.rotateLeft)!!
        fun settle(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            do {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            } while (!done() && System.currentTimeMillis() < deadline)
        }
        view.findViewById<View>(ViewIds.cropPanel)!!.performClick()
        settle { bitmap.get(view) != null }
        rotate.performClick()
        repeat(2) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            view.findViewById<ViewGroup>(ViewIds.progressButton)!!.getChildAt(1).performClick()
            settle { rotate.isEnabled }
        }
        assertEquals(80, (bitmap.get(view) as Bitmap).width)
    }
}
