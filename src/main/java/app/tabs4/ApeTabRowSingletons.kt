/*
 * Holds two identical composable lambdas, each drawing a single TabRowDefaults.Divider() when
 * invoked.
 */
package app.tabs4

import androidx.compose.runtime.Composable

object ApeTabRowSingletons {

    val `lambda-1`: @Composable() () -> Unit = @Composable {
        TabRowDefaults.Divider()
    }

    val `lambda-2`: @Composable() () -> Unit = @Composable {
        TabRowDefaults.Divider()
    }

}
