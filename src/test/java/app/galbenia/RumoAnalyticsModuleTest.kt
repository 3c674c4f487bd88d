/*
 * Checks that the Rumo module sends its START, more-info and END interaction pings to the stub
 * backend once each, and sends nothing when the vendor's consent is refused. Each test builds the
 * module on the container prepared in start, calls onInit before any playback callback, and then
 * reads back what the stub server collected as path-plus-query strings.
 */
package app.galbenia

import android.app.Application
import app.di.AppContainer
import app.model2.PlayerSection
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import testing.StubBackend

/**
 * The Rumo interaction pings, sent by the module through the backend client to the stub server's
 * /v1/interactions/<name> paths taken from the loaded config.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RumoAnalyticsModuleTest {
    @get:Rule
    val backend = StubBackend()
    private lateinit var container: AppContainer

    @Before
    fun start() {
        // Loading the config here, before any module is built, gives the container the endpoints
        // the pings are built from. runBlocking keeps the suspending load synchronous inside
        // @Before.
        container = backend.container().apply { config = runBlocking { repositoryCollection.authRepository.loadConfig() } }
    }

    /**
     * Joins each collected request's path and query with '?', giving strings that compare directly
     * with the expected list. count is passed on to collected; the default of 0 is what the final
     * reads use.
     */
    private fun pings(count: Int = 0) = backend.collected("/v1/interactions/", count).map { it.path + "?" + it.query }

    /**
     * Only the id varies between calls; every other argument is fixed.
     */
    private fun section(id: String) =
        PlayerSection(id, "t", null, null, null, null, null, false, false, false, null, null, null, null, null, null, null)

    @Test
    fun startMoreInfoAndEndPingsReachTheCollectorOnlyOnceForTheSameStart() {
        backend.consent("rumo-DG3r3p3q")
        val module = RumoAnalyticsModule(RuntimeEnvironment.getApplication(), container)
        module.onInit()
        val targets = mapOf<Any?, Any?>("analytics_targets" to listOf("rumo"))
        // A second START follows for the same asset. The expected list holds a single commencer
        // entry, so this repeat must not produce another ping.
        module.onPlaybackStart(section("video-3"), 0L, targets)
        module.onPlaybackStart(section("video-3"), 10L, targets)
        module.onExtrasUpdated(mapOf("assetId" to "video-3"))
        module.onPlaybackEnd(section("video-3"), 20L, targets)
        pings(3)
        Thread.sleep(200) // a second START for the same asset would land by now
        // Sorting removes any dependence on arrival order. Alphabetically, commencer comes before
        // plus-info, which comes before terminer, matching the expected list.
        assertEquals(
            listOf(
                "/v1/interactions/commencer/video-3?device=androidtv&model=androidtv-sfr",
                "/v1/interactions/plus-info/video-3?device=androidtv&model=androidtv-sfr",
                "/v1/interactions/terminer/video-3?device=androidtv&model=androidtv-sfr",
            ),
            pings().sorted()
        )
    }

    @Test
    fun nothingIsSentWithoutTheVendorsConsent() {
        // The false argument records a refusal for the same vendor id, so the module must stay
        // silent even though the targets name rumo.
        backend.consent("rumo-DG3r3p3q", false)
        val module = RumoAnalyticsModule(RuntimeEnvironment.getApplication(), container)
        module.onInit()
        module.onPlaybackStart(section("video-3"), 0L, mapOf<Any?, Any?>("analytics_targets" to listOf("rumo")))
        // There is no ping count to wait for, so a fixed pause gives any stray request time to
        // land before asserting that none arrived.
        Thread.sleep(300)
        assertTrue(pings().isEmpty())
    }
}
