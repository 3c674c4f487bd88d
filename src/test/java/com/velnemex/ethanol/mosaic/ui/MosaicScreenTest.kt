/*
 * Drives the main activity with remote keys and direct navigation against the stub backend, which
 * is started before each test. One test opens the mosaic from the menu and reads its grid. The
 * other navigates to a mosaic endpoint the backend lacks and leaves its error screen. The settle
 * helpers advance the activity until a text or a route appears.
 */
package com.velnemex.ethanol.mosaic.ui

import android.view.KeyEvent.KEYCODE_DPAD_CENTER
import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_RIGHT
import com.velnemex.ethanol.tv.ui.MainActivity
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
import testing.leaveHeroForMenu
import testing.settle
import testing.settleUntil
import app.util5.LayoutHelper
import java.net.URLEncoder
import org.junit.Assert.assertEquals

/**
 * Job 11 on screen: the menu's "Direct" entry opens the mosaic route, whose grid shows the stub
 * backend's items of the direct page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class MosaicScreenTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun directInTheMenuShowsTheMosaicOfTheDirectPage() {
        noTouchScreen()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Waiting for a rail title, then settling a second longer, lets the home page take its
        // first focus before any key is sent.
        settleUntil(activity) { screenText(activity).contains("Documentaires") }
        settle(activity, 1000)

        // Left from the home page enters the menu at "> Accueil"; "Direct" is two entries down.
        leaveHeroForMenu(activity)
        pressKeys(activity, 1000, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_DOWN, KEYCODE_DPAD_CENTER)
        // This polls for up to 30 seconds in 200 ms settles. If the grid never shows, the
        // assertions below report the failure.
        val end = System.currentTimeMillis() + 30_000
        while (!screenText(activity).contains("Mystères de la mer") && System.currentTimeMillis() < end) settle(activity, 200)

        // The route is matched by prefix because its arguments follow the question mark.
        assertTrue(activity.navController.currentDestination?.route!!.startsWith("mosaique?"))
        assertTrue(screenText(activity).containsAll(listOf("Match en direct", "Le Grand Voyage", "Mystères de la mer")))
    }

    @Test
    fun aMosaicPageThatFailsToLoadShowsTheErrorScreenWhoseBackLeavesIt() {
        noTouchScreen()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleUntil(activity) { activity.navController.currentDestination?.route?.startsWith("default?") == true }
        // The home route is kept so it can be compared with the route after the error screen's
        // back.
        val home = activity.navController.currentDestination?.route

        // The endpoint is encoded because it carries its own query string, whose & and = would
        // otherwise split into the route's arguments.
        val endpoint = URLEncoder.encode("/v1/page?page_type=mosaique&page_id=absente", "UTF-8")
        // This goes straight to the mosaic route without passing through the menu.
        LayoutHelper.navigateSafely(activity.navController, "mosaique?endpoint=$endpoint&fromMenu=false")
        settleUntil(activity) { screenText(activity).contains("Réessayer") }
        assertTrue(screenText(activity).containsAll(listOf("Réessayer", "Retour")))

        // The error's focus is on "Réessayer"; "Retour" is right of it.
        pressKeys(activity, 1000, KEYCODE_DPAD_RIGHT, KEYCODE_DPAD_CENTER)
        // Back from the error screen must return to the home route saved before.
        assertEquals(home, activity.navController.currentDestination?.route)
    }
}
