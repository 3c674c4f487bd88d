package app.search

import android.net.Uri
import app.model2.PageCta
import com.velnemex.ethanol.tv.ui.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend
import testing.settle
import testing.settleUntil

/**
 * A call to action's link from the app's start: kind 1 opens the page its endpoint names, except
 * for the content types it leaves to their own handling (a "regarder" one stays put).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class UriActionRunnerTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    @Test
    fun aLinkOpensItsPageAndAWatchActionDoesNot() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settleUntil(activity) { activity.navController.currentDestination?.route == "default?endpoint={endpoint}" }
        val endpoint = Uri.parse("/v1/page?page_type=mosaique&page_id=direct")

        UriActionRunner(PageCta("1", "regarder", "Regarder", endpoint, false), activity.navController, 1).invoke()
        settle(activity, 500)
        assertEquals("default?endpoint={endpoint}", activity.navController.currentDestination?.route)

        UriActionRunner(PageCta("2", "lien", "Voir", endpoint, false), activity.navController, 1).invoke()
        settleUntil(activity) { activity.navController.currentDestination?.route?.startsWith("mosaique?") == true }
        assertEquals("mosaique?endpoint={endpoint}&fromMenu={fromMenu}", activity.navController.currentDestination?.route)
        assertEquals("page_type=mosaique&page_id=direct",
            Uri.parse(activity.navController.currentBackStackEntry?.arguments?.getString("endpoint")).query)
    }
}
