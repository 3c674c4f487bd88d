package app.input

import android.graphics.Bitmap
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QrCodeLoaderTest {

    @Suppress("UNCHECKED_CAST")
    private fun load(loader: QrCodeLoader) = runBlocking {
        (loader as suspend (CoroutineScope) -> Unit).invoke(this)
    }

    @Test
    fun loaderPublishesSquareQrBitmapOnce() {
        val state = mutableStateOf<Bitmap?>(null)

        load(QrCodeLoader(120, 1, state, "https://example.com/activate?code=ABCD", null))

        assertNotNull(state.value)
        val bitmap = state.value!!
        assertEquals(120, bitmap.width)
        assertEquals(120, bitmap.height)
        val pixels = IntArray(120 * 120).also { bitmap.getPixels(it, 0, 120, 0, 0, 120, 120) }
        assertTrue(pixels.any { it == 0xFF000000.toInt() })
        assertTrue(pixels.any { it == -1 })
        // A bitmap already present is kept: no second generation.
        load(QrCodeLoader(120, 1, state, "other", null))
        assertSame(bitmap, state.value)
    }
}
