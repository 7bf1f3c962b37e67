package ui.testing

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.robolectric.Shadows.shadowOf

/**
 * A compose rule on a plain ComponentActivity (or [type]), which the app's manifest does not
 * declare: the outer rule registers it with Robolectric's package manager before it is launched.
 */
fun composeRuleChain() = composeRuleChain(ComponentActivity::class.java)

fun <A : ComponentActivity> composeRuleChain(type: Class<A>) = createAndroidComposeRule(type).let { compose ->
    compose to RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, type))
        }
    }).around(compose)
}
