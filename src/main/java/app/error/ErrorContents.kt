package app.error

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavBackStackEntry
import java.net.URLDecoder

/** The error page: the message of its "msg" argument (a failed navigation's reason). */
object ErrorContents {
    val errorContent: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { entry ->
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            // The message arrives url-encoded (LayoutHelper.navigateSafely).
            Text(URLDecoder.decode(entry.arguments?.getString("msg").orEmpty(), "UTF-8"), color = Color.White)
        }
    }
}
