/*
 * Stacks an optional screensaver over the screen's content in one full-size Box. When it is not
 * visible, the overlay branch is not composed, so GlobalViewModel is not even requested.
 */
package app.carousel2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.account.GlobalViewModel
import coil.compose.AsyncImage

/**
 * Draws [content], and over it, while [visible], the screensaver page that the activity's
 * GlobalViewModel has loaded: the first item of its first section, full screen.
 */
@Composable
fun ScreensaverHost(visible: Boolean, content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize()) {
        // Drawn first, so the overlay that follows in the Box lands on top of it.
        content()
        if (visible) {
            val globalViewModel: GlobalViewModel = viewModel()
            // Any missing link (no page, no sections or empty lists) gives a null item: the black
            // box still covers the content, with no image source and no caption.
            val item = globalViewModel.screensaver?.sections?.firstOrNull()?.items?.firstOrNull()
            Box(Modifier.fillMaxSize().background(Color.Black)) {
                AsyncImage(
                    model = item?.backgroundImage?.url,
                    contentDescription = item?.backgroundImage?.alt,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
                item?.title?.let {
                    // The caption sits in the bottom-start corner with 48dp padding.
                    Text(it, color = Color.White, modifier = Modifier.align(Alignment.BottomStart).padding(48.dp))
                }
            }
        }
    }
}
