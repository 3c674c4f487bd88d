package app.util5

import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.URLEncoder

/**
 * The route of an endpoint (LayoutHelper.uriToRoute): its page type, id and menu flag, or the error
 * route naming what the endpoint lacks. (navigateSafely's redirect of an unknown route to the error
 * route is ErrorPageTest's, from the app's start.)
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutHelperTest {

    @Test
    fun uriToRouteBuildsThePageRouteOrTheErrorRouteOfAnInvalidEndpoint() {
        val uri = Uri.parse("https://api.example.com/pages?page_type=home&page_id=7&fromMenu=TRUE")

        val route = uri.uriToRoute()

        val endpoint = URLEncoder.encode(uri.toString(), "UTF-8")
        assertEquals("home?endpoint=$endpoint&fromMenu=true", route.path)
        assertEquals("7", route.pageId)
        assertEquals("home", route.pageType)
        assertEquals(true, route.fromMenu)

        // Invalid endpoints give the error route.
        assertEquals(
            "error?msg=Endpoint+must+have+a+query",
            LayoutHelper.uriToRoute(Uri.parse("https://api.example.com/pages")).path
        )
        assertEquals(
            "error?msg=Endpoint+must+have+a+page_type",
            LayoutHelper.uriToRoute(Uri.parse("https://api.example.com/pages?page_id=7")).path
        )
        val missingId = LayoutHelper.uriToRoute(Uri.parse("https://api.example.com/pages?page_type=home"))
        assertEquals("error?msg=Endpoint+must+have+a+page_id", missingId.path)
        assertEquals("", missingId.pageId)
        assertEquals(false, missingId.fromMenu)
    }
}
