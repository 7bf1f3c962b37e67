package app.notification

import android.content.Context
import android.graphics.Bitmap
import androidx.core.app.NotificationCompat
import app.notification2.NotificationActions
import imageloader.BitmapLoader

data class BigPictureNotification(
        private val title : String,
        private val text: String,

        // imageUrl is loaded as the big picture in loadImage
        private val imageUrl: String,

        override val notificationActions: NotificationActions,

        val largeIconUrl: String?,

        private val headerSubText: String?
) : NotificationBase() {

    override fun applyStyle(context: Context, builder: NotificationCompat.Builder): NotificationCompat.Builder {
        builder.setContentTitle(title)
        builder.setContentText(text)
        if (headerSubText != null) {
            builder.setSubText(headerSubText)
        }
        //NOTE: Do not add images to builder here
        //they are added onto builder in loadImage after the Bitmaps are fetched
        applyDefaults(context, builder)
        return builder
    }

    // There is at least one image that MUST be loaded for a BigPicture Notification:
    // the bigPicture, which is the imageUrl parameter in the constructor
    // There is also a second image, the largeIcon, that is only loaded if largeIconUrl is not null or empty
    // The callback receives the largeIcon exception first and the bigPicture exception second
    fun loadImage(context: Context, builder: NotificationCompat.Builder, callback: (Exception?, Exception?) -> Unit) {
        // Returns a handler tied to the big picture's exception, so that exception can be passed
        // to callback after the optional icon load.
        fun onImageLoaded(exception: Exception?):((image: Bitmap?) -> Unit) {
            return { image: Bitmap? ->
                image?.let {
                    builder.apply {
                        // A null bitmap, for example after a failed load, leaves the builder
                        // without a big picture style.
                        setStyle(NotificationCompat.BigPictureStyle().bigPicture(it))
                    }
                }
                // Null and empty URLs both skip the second load; the icon exception is then always
                // null.
                if (largeIconUrl.isNullOrEmpty()) {
                    callback(null, exception)
                } else {
                    largeIconUrl?.let { url ->
                        BitmapLoader.loadBitmapInto(context, url, object: (Bitmap?, Exception?) -> Unit {
                            // The icon load starts only after the big picture load finishes, so
                            // callback runs once, after both images are on the builder.
                            override fun invoke(image: Bitmap?, iconException: Exception?) {
                                image?.let {
                                    // Replaces the resource icon that applyDefaults set, provided
                                    // applyStyle ran before loadImage.
                                    builder.setLargeIcon(it)
                                }
                                callback(iconException, exception)
                            }
                        })
                    }
                }
            }
        }
        // The big picture load always runs, even when the icon is not needed.
        BitmapLoader.loadBitmapInto(context, imageUrl, object : (Bitmap?, Exception?) -> Unit {
            override fun invoke(image: Bitmap?, exception: Exception?) {
                onImageLoaded(exception)(image)
            }
        })
    }
}
