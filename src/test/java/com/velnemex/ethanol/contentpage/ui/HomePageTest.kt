package com.velnemex.ethanol.contentpage.ui

import android.view.KeyEvent
import com.velnemex.ethanol.tv.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend
import testing.noTouchScreen
import testing.pressKeys
import testing.screenText
import testing.settle
import testing.settleUntil

/**
 * Job 10 as the app starts: the content page feature registers the home route, the app opens home
 * on it and the page draws the rails of the stub backend's home page; the remote's keys reach a
 * card from the page's first focus and open its route.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class HomePageTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun homeOpensOnTheDefaultRouteShowsThePageRailsAndACardOpensItsRoute() {
        noTouchScreen()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        settleUntil(activity) { screenText(activity).contains("Mystères de la mer") }

        assertEquals("default?endpoint={endpoint}", activity.navController.currentDestination?.route)
        // The hero banner's carousel shows its first item, then the rails follow with their cards.
        val text = screenText(activity)
        assertTrue(text.containsAll(listOf("Un documentaire sur les routes de la soie.", "Reprendre la lecture", "Documentaires", "Mystères de la mer")))
        assertTrue(text.indexOf("Un documentaire sur les routes de la soie.") < text.indexOf("Documentaires"))

        // From the hero banner (the first focus), down to the resume rail, down to the card of
        // video-2 in the next rail; the centre key opens the route of its "regarder" CTA: the player
        // page's (player?endpoint=), with the card's endpoint.
        settle(activity, 1000)
        pressKeys(activity, 1000, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER)
        settleUntil(activity) { activity.navController.currentDestination?.route == "player?endpoint={endpoint}" }

        val endpoint = activity.navController.currentBackStackEntry?.arguments?.getString("endpoint")
        assertEquals("/v1/page?page_type=player&page_id=video-2", endpoint)
    }
}
