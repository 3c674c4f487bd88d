package app.qr

import android.graphics.Bitmap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.input.QrCodeLoader
import kotlinx.coroutines.CoroutineScope

/** Keeps a QR code bitmap for [content]; shows a transparent placeholder until it is generated. */
@Composable
fun rememberQrCodePainter(content: String): BitmapPainter {
    val density = LocalDensity.current
    val sizePx = with(density) { 122.5f.dp.roundToPx() }
    val marginPx = with(density) { 1f.dp.roundToPx() }
    // A new state for each content, so a bitmap made for the previous content is never shown.
    val bitmapState: MutableState<Bitmap?> = remember(content) { mutableStateOf(null) }
    val loader = remember(bitmapState, marginPx, content, sizePx) {
        QrCodeLoader(sizePx, marginPx, bitmapState, content, null)
    }
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(bitmapState.value, block = loader as suspend CoroutineScope.() -> Unit)
    val bitmap = bitmapState.value
    return remember(bitmap) {
        // The transparent placeholder takes the same space without drawing anything.
        val shown = bitmap ?: Bitmap.createBitmap(sizePx, sizePx, Bitmap.Config.ARGB_8888).apply { eraseColor(0) }
        BitmapPainter(shown.asImageBitmap())
    }
}
