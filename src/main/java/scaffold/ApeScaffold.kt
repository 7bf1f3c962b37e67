package scaffold

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Scaffold
import androidx.compose.material.SnackbarHost
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.Surface
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ApeTheme

/**
 * The design system's screen frame: a top bar, the content, an optional bottom bar and a snackbar
 * host, on the theme's screen background. When the screen hands in the [lazyListState] of its
 * list, the top bar is raised with a shadow once the list is scrolled away from its top.
 */
@Composable
fun ApeScaffold(
    modifier: Modifier = Modifier,
    topBar: @Composable () -> Unit = {},
    bottomBar: @Composable () -> Unit = {},
    snackbarHost: @Composable (SnackbarHostState) -> Unit = { SnackbarHost(it) },
    lazyListState: LazyListState? = null,
    content: @Composable (PaddingValues) -> Unit,
) {
    val scrolled by remember(lazyListState) {
        derivedStateOf { lazyListState.isScrolled() }
    }
    Scaffold(
        modifier = modifier,
        scaffoldState = rememberScaffoldState(),
        topBar = {
            Surface(elevation = if (scrolled) TopBarRaisedElevation else 0.dp) { topBar() }
        },
        bottomBar = bottomBar,
        snackbarHost = snackbarHost,
        backgroundColor = ApeTheme.colors.scaffoldBackground,
        content = content,
    )
}

/** True once the list shows anything but its very top. */
internal fun LazyListState?.isScrolled(): Boolean =
    this != null && (firstVisibleItemIndex > 0 || firstVisibleItemScrollOffset > 0)

private val TopBarRaisedElevation = 4.dp
