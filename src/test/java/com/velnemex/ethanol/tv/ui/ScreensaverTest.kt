package com.velnemex.ethanol.tv.ui

import android.content.ComponentCallbacks2
import android.graphics.Bitmap
import android.os.Looper
import android.view.KeyEvent
import coil.Coil
import coil.memory.MemoryCache
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.StubBackend
import testing.screenText
import testing.settle
import testing.settleUntil

/**
 * The screensaver and the image memory: the home page's images load from the stub CDN through the
 * app's image loader (its memory cache of 15% of the memory). After the idle time that the shown
 * page sets, the config's screensaver page loads and covers the app; the next key only takes it
 * away (and drops the images held in memory). A trim of memory while the UI is hidden or in the
 * background, or a low memory call, empties the image memory cache; a milder trim keeps it.
 */
@RunWith(RobolectricTestRunner::class)
class ScreensaverTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun afterTheIdleTimeTheScreensaverCoversTheAppAndTheNextKeyOnlyTakesItAway() {
        val activity = start()
        val screensaver = activity.screensaverViewModel
        val route = activity.navController.currentDestination?.route
        assertFalse(screensaver.isReady())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3))
        settleUntil(activity) { screensaver.isReady() }
        assertEquals("screensaver", screensaver.screensaver?.id)
        assertEquals(true, activity.appContainer.screensaverReady.value)
        cacheImage()

        // The key that meets the screensaver is eaten: it goes nowhere below.
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN)))
        settle(activity, 500)
        assertFalse(screensaver.isReady())
        assertEquals(route, activity.navController.currentDestination?.route)
        assertNull(memoryCache()[key])
    }

    @Test
    fun aTrimWhileHiddenOrInTheBackgroundAndLowMemoryEmptyTheImageCache() {
        val activity = start()

        cacheImage()
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW)
        assertNotNull(memoryCache()[key])
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN)
        assertNull(memoryCache()[key])

        cacheImage()
        activity.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_BACKGROUND)
        assertNull(memoryCache()[key])

        cacheImage()
        activity.onLowMemory()
        assertNull(memoryCache()[key])
    }

    @Test
    fun theHomeImagesLoadThroughTheAppsLoaderIntoItsMemoryCache() {
        val activity = start()
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        assertEquals(MemoryCache.Builder(app).maxSizePercent(0.15).build().maxSize, memoryCache().maxSize)
        // The hero banner's image, from the stub CDN.
        val hero = backend.base + "/media/img/paysage.png"
        settleUntil(activity) { memoryCache().keys.any { it.key == hero } }
        assertTrue(memoryCache().keys.any { it.key == hero })
    }

    private val key = MemoryCache.Key("test-image")

    private fun memoryCache() = Coil.imageLoader(org.robolectric.RuntimeEnvironment.getApplication()).memoryCache!!

    private fun cacheImage() {
        memoryCache()[key] = MemoryCache.Value(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888))
        assertNotNull(memoryCache()[key])
    }

    private fun start(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleUntil(activity) { screenText(activity).contains("Réglages") }
        settle(activity, 2000)
        return activity
    }
}
