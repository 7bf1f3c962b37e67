package example

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.valdano.veldevia.VeldeViaApplication
import app.network7.HostSettings
import backend.Backend
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The host's part of starting the program, against the backend stand-in on this machine: Robolectric creates the manifest's Application (the
 * other tests run on a plain Application, robolectric.properties), then
 * this starts the manifest's launcher Activity as Android's launcher would, prints the texts of
 * the screen it reaches and saves a picture of it to target/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = VeldeViaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartExample {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun start() {
        SoftwareKeyStore.install()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        ActivityScenario.launch<android.app.Activity>(launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).use { scenario ->
            // The first screen comes once the splash has asked the backend where to go.
            compose.waitUntil(20_000) { texts(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()).isNotEmpty() }
            val root = compose.onRoot(useUnmergedTree = true).fetchSemanticsNode()
            texts(root).forEach { println(it) }
            scenario.onActivity { activity ->
                val view = activity.window.decorView
                val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(picture))
                val png = File("target/start.png")
                png.outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("screen saved to ${png.absolutePath}")
            }
        }
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    companion object {
        /** Before the Application starts: it reads the API host when it starts. */
        @JvmStatic
        @BeforeClass
        fun startBackend() {
            System.setProperty(HostSettings.HOST_PROPERTY, "127.0.0.1:" + Backend.start(0))
        }
    }
}
