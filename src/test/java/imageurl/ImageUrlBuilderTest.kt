package imageurl

import androidx.compose.ui.unit.dp
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class ImageUrlBuilderTest {
    @Test
    fun sizesInDpBecomePixelsAndTheFolderAndNameFormThePath() {
        val url = ImageUrlBuilder(ApplicationProvider.getApplicationContext())
            .directory("/stocks/mobile/")
            .name("watchlist_empty_state")
            .format(ImageFormat.PNG)
            .width(360.dp)
            .height(160)
            .build()
        assertEquals("https://images.example/images/v1/720x320/stocks/mobile/watchlist_empty_state.png", url)
    }
}
