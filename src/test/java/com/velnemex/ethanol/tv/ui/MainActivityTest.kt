package com.velnemex.ethanol.tv.ui

import android.content.Intent
import android.view.KeyEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import app.account.Presentation
import app.carousel2.ConsentAction
import app.login2.ReadyState
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.StubBackend
import testing.noTouchScreen
import testing.pressKeys
import testing.screenText
import testing.settle

/**
 * The launcher activity as the process start reaches it: the initializers (the manifest's) load the
 * config and register the routes, then MainActivity runs the start chain (startup gate, main
 * content, navigation host) against the stub backend.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun startFinishesAndShowsTheConfigMenuAboveTheNavigationHost() {
        val activity = start(null)

        assertEquals(ReadyState, activity.startupStateViewModel.state.value.state)
        assertEquals(true, activity.appContainer.startupFinished.value)
        assertTrue(screenText(activity).containsAll(listOf("Recherche", "> Accueil", "Films", "Direct", "Mes vidéos", "Réglages")))
        // The start route is left at once for the home page.
        assertTrue(activity.navController.currentDestination?.route != MainActivity.START_ROUTE)
    }

    @Test
    fun backOnTheFirstPageAsksBeforeLeavingTheApp() {
        noTouchScreen()
        val activity = start(null)

        pressKeys(activity, 1000, KeyEvent.KEYCODE_BACK)
        assertTrue(screenText(activity).contains("Voulez-vous quitter l'application ?"))

        // The prompt's focus is on "Non"; right moves it to "Oui", which the centre key presses.
        pressKeys(activity, 2000, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun showDialogOpensThePopupAndHandsTheChosenActionToItsCallback() {
        noTouchScreen()
        val activity = start(null)
        var chosen: Any? = null

        activity.screensaverViewModel.showDialog(
            activity.navController, "Titre", "Connectez-vous", listOf(ConsentAction.se_connecter, ConsentAction.retour),
        ) { chosen = it }
        settle(activity, 1000)
        assertTrue(screenText(activity).containsAll(listOf("Titre", "Connectez-vous", "Se connecter", "Retour")))

        // The popup's focus is on its first button; "Retour" is right of it.
        pressKeys(activity, 2000, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_CENTER)
        // The pressed button is handed on as a Presentation whose id is its index.
        assertEquals(1, (chosen as Presentation).id)
    }

    private fun start(intent: Intent?): MainActivity {
        val controller = if (intent == null) {
            Robolectric.buildActivity(MainActivity::class.java)
        } else {
            Robolectric.buildActivity(MainActivity::class.java, intent.setClassName("com.velnemex.ethanol.tv", MainActivity::class.java.name))
        }
        val activity = controller.setup().get()
        settle(activity, 3000)
        return activity
    }
}
