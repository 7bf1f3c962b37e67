/*
 * Shows an image path as this screen's title. The path is read from saved state if present,
 * otherwise from the launching intent. Both the system back press and the left toolbar icon finish
 * the screen with RESULT_OK.
 */
package com.valdano.pv.core.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import app.resources2.LayoutIds
import ui.binding.TitleBinding

class MediaViewerActivity : AppCompatActivity() {

    private var imagePath: String? = null
    private lateinit var binding: TitleBinding

    override fun onBackPressed() {
        // The result is set before super, because super may finish the activity, and the caller
        // receives whatever result is set at that point.
        setResult(RESULT_OK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.ACTIVITY_MEDIA_VIEWER)
        imagePath = if (savedInstanceState != null) {
            savedInstanceState.getString(IMAGE_ABSOLUTE_PATH_KEY)
        } else {
            intent?.getStringExtra(IMAGE_ABSOLUTE_PATH_KEY)
        }
        binding.title = imagePath
        // Routes the icon through onBackPressed so it also reports RESULT_OK.
        binding.leftIcon.setOnClickListener { onBackPressed() }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Only a non-null path is saved, so a missing path stays null after recreation.
        imagePath?.let { outState.putString(IMAGE_ABSOLUTE_PATH_KEY, imagePath) }
        super.onSaveInstanceState(outState)
    }

    companion object Factory {
        private const val IMAGE_ABSOLUTE_PATH_KEY = "image_absolute_path"
    }
}
