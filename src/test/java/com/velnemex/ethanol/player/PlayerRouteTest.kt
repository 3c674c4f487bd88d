package com.velnemex.ethanol.player

import android.os.Looper
import android.view.KeyEvent
import androidx.lifecycle.ViewModelProvider
import app.account.DialogSpecs
import androidx.lifecycle.viewModelScope
import app.playback.time.CloseMode
import app.playback.time.PlaybackState
import app.playback.time.emitSequenceJob
import app.utils.handleMediaKeyEvent
import kotlinx.coroutines.launch
import app.login2.ErrorState
import app.model2.ContinueWatchingItem
import app.playback.time.PlayerStateViewModel
import app.playback.time.VodTimeHelper
import com.velnemex.ethanol.tv.R
import com.velnemex.ethanol.tv.ui.MainActivity
import org.junit.Assert.assertEquals
import player.events.PlayerImpl
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import app.login2.LoginLauncher
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import testing.StubBackend
import testing.newStubHlsSource
import app.analytics.Enabled
import media.config.PlayerConfig
import player.events.PlayerApi
import testing.screenText
import testing.settle
import testing.settleUntil
import java.net.URLEncoder
import java.time.Duration
import org.robolectric.Shadows.shadowOf

/**
 * Job 14 from the app's start: the player feature's initializer registers the player route; the
 * route's screen creates the player (PlayerSetupJob) and loads its page from the backend into its
 * view model, and the page's video into the player; the player's licence refusal (also when it
 * comes before the page) releases the player and, like a page the backend doesn't know, is shown
 * as the screen's error with retry and back. An on-demand video's progress is its position over
 * the last duration the player reported. With the account's continue-watching entry for the
 * video, the page loads it from there and its pre-roll URL is resolved (also when the player has
 * already refused); a geo-blocked video opens the geo popup instead. The
 * remote's keys go to the screen's key handler: BACK first hides the prompt, then stops the
 * player and closes the screen. The system back (the screen's BackHandler) first hides the
 * controls, then releases the player and closes the screen; leaving the screen saves the position
 * in the account's continue-watching list. Fifteen minutes paused close the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class PlayerRouteTest {
    @get:Rule
    val backend = StubBackend()

    @Before
    fun startApp() = backend.startApp()

    private var opened: MainActivity? = null

    /**
     * The login route's mutex (LoginLauncher's) lives as long as the test JVM: a route still
     * waiting for the main thread when a test ends would hold it, and the next tests' routes
     * (the pre-roll's, the geo popup's) would return at once. The route ends before the test does.
     */
    @After
    fun letTheLoginRouteEnd() {
        opened?.let { settleUntil(it) { !LoginLauncher.mutex.isLocked } }
    }

    private fun openPlayer(endpoint: String, before: (MainActivity) -> Unit = {}): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        opened = activity
        settleUntil(activity) { activity.navController.currentDestination?.route?.startsWith("default?") == true }
        before(activity)
        activity.navController.navigate("player?endpoint=" + URLEncoder.encode(endpoint, "utf-8"))
        settleUntil(activity) { activity.navController.currentDestination?.route == "player?endpoint={endpoint}" }
        return activity
    }

    /** The player screen's view model, once the screen has made it (the route entry's store holds it). */
    private fun screenViewModel(activity: MainActivity): PlayerStateViewModel {
        val entry = activity.navController.currentBackStackEntry!!
        settleUntil(activity) { entry.viewModelStore.keys().any { it.endsWith(PlayerStateViewModel::class.java.canonicalName!!) } }
        return ViewModelProvider(entry)[PlayerStateViewModel::class.java]
    }

    @Test
    fun thePlayerRouteLoadsItsVideoPageAndShowsTheLicenceRefusal() {
        val activity = openPlayer("/v1/page?page_type=player&page_id=video-1")
        val viewModel = screenViewModel(activity)
        // The screen's start created the player, whose licence check the stub server refuses, and
        // loaded the page; whichever ends first, the refusal stays the screen's error.
        settleUntil(activity) { viewModel.getCurrentVideo() != null && viewModel.loadState.value is ErrorState }
        assertEquals("Le Grand Voyage", viewModel.getCurrentVideo()!!.title)
        assertNotNull(viewModel.engine.player)
        assertEquals("Licence refused by the local stub server", (viewModel.loadState.value as ErrorState).error.message)
        // The refusal released the player.
        assertTrue((viewModel.engine.player as PlayerImpl).isDestroyed)
        settleUntil(activity) { screenText(activity).contains("Réessayer") }
        assertTrue(screenText(activity).contains("Retour"))
    }

    @Test
    fun theProgressOfAVideoKeepsItsLastKnownDurationWhileThePlayerReportsNone() {
        val activity = openPlayer("/v1/page?page_type=player&page_id=video-1")
        val viewModel = screenViewModel(activity)
        settleUntil(activity) { viewModel.getCurrentVideo() != null && viewModel.loadState.value is ErrorState }
        // The video's time helper, as the player's progress ticks hand it the duration and position.
        val time = viewModel.mediaControls as VodTimeHelper
        time.updatePosition(600_000L, 60_000L, false)
        assertEquals(10f, viewModel.getVolume(), 0.01f)
        time.updatePosition(-1L, 120_000L, false)
        assertEquals(20f, viewModel.getVolume(), 0.01f)
    }

    @Test
    fun aPageTheBackendDoesNotKnowIsTheScreensError() {
        val activity = openPlayer("/v1/page?page_type=player&page_id=nowhere")
        settleUntil(activity) { screenText(activity).contains("Réessayer") }
        assertTrue(screenText(activity).contains("Retour"))
    }

    @Test
    fun theVideoResumesFromTheAccountsProgressAndResolvesItsPreroll() {
        val activity = openPlayer("/v1/page?page_type=player&page_id=video-1") {
            it.mainViewModel.favorites.value = listOf(ContinueWatchingItem("video-1", 3, 6f))
        }
        val viewModel = screenViewModel(activity)
        val player = { viewModel.engine.player as PlayerImpl }
        // The page and the player's refusal come in either order; neither step below waits on the player.
        settleUntil(activity) { viewModel.getCurrentVideo() != null }
        assertEquals(3000L, viewModel.getCurrentVideo()!!.videoInfo!!.startTime)
        settleUntil(activity) { viewModel.engine.analyticsListener.adsUrl != "" }
        assertTrue((viewModel.engine.analyticsListener.adsUrl as String).startsWith(backend.base + "/ads/vast/"))
        settleUntil(activity) { player().isDestroyed }
        assertTrue(player().isDestroyed)
    }

    @Test
    fun aGeoBlockedVideoOpensTheGeoPopup() {
        val activity = openPlayer("/v1/page?page_type=player&page_id=video-5")
        settleUntil(activity) { activity.navController.currentDestination?.id == 2131427659 }
        @Suppress("DEPRECATION")
        val specs = activity.navController.currentBackStackEntry!!.arguments!!.getParcelable<DialogSpecs>("specs")!!
        assertEquals(activity.getString(R.string.label_txt_popup_geolock_title), specs.title)
    }

    @Test
    fun theRemotesBackClosesThePlayerScreen() {
        val activity = openPlayer("/v1/page?page_type=player&page_id=video-1")
        val viewModel = screenViewModel(activity)
        settleUntil(activity) { viewModel.loadState.value is ErrorState }
        // The player's UI is made visible (no built code starts this job yet), which turns the
        // transport keys on; the keys go where the screen's key handler (keyHandledPlayer) sends them.
        viewModel.viewModelScope.launch { viewModel.emitSequenceJob() }
        settle(activity, 200)
        assertTrue(handleMediaKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), viewModel))
        assertTrue(handleMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), viewModel))
        assertFalse(viewModel.isPaused.value)
        assertEquals("player?endpoint={endpoint}", activity.navController.currentDestination?.route)
        assertTrue(handleMediaKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), viewModel))
        settleUntil(activity) { activity.navController.currentDestination?.route?.startsWith("default?") == true }
        assertNull(viewModel.engine.player)
    }

    @Test
    fun leavingThePlayerSavesItsPositionInTheAccountsContinueWatching() {
        val activity = openPlayer("/v1/page?page_type=player&page_id=video-1") { backend.signedIn(it.mainViewModel) }
        val viewModel = screenViewModel(activity)
        settleUntil(activity) { viewModel.loadState.value is ErrorState }
        viewModel.setControlsVisible(false)
        activity.onBackPressedDispatcher.onBackPressed()
        // The backend stored the video at the player's position, and the account reloaded its list.
        settleUntil(activity) { activity.mainViewModel.getFavorites().orEmpty().isNotEmpty() }
        val saved = activity.mainViewModel.getFavorites()!!.single() as ContinueWatchingItem
        assertEquals("video-1", saved.id)
        assertEquals((viewModel.playbackPosition / 1000).toInt(), saved.progress)
    }

    @Test
    fun thePauseButtonPausesThePlayingVideo() {
        val activity = openPlayer("/v1/page?page_type=player&page_id=video-1")
        val viewModel = screenViewModel(activity)
        settleUntil(activity) { viewModel.loadState.value is ErrorState }
        // The screen's engine with a player that plays the stub server's stream (its own player
        // was released by the licence refusal).
        val player = PlayerApi.create(activity, PlayerConfig(key = "licence-key"), Enabled())
        player.load(newStubHlsSource(backend.base))
        player.play()
        viewModel.engine.player = player
        assertTrue(player.isPlaying())
        viewModel.onPlayerAction(CloseMode.PAUSE)
        assertFalse(player.isPlaying())
        player.destroy()
    }

    @Test
    fun fifteenMinutesPausedCloseThePlayerScreen() {
        val activity = openPlayer("/v1/page?page_type=player&page_id=video-1")
        val viewModel = screenViewModel(activity)
        settleUntil(activity) { viewModel.loadState.value is ErrorState }
        // The player's pause as its listener hands it to the engine (the licence refusal stops the
        // player before it could pause here).
        viewModel.engine.onPlaybackState(PlaybackState.PAUSED)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(15))
        assertEquals("player?endpoint={endpoint}", activity.navController.currentDestination?.route)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        settleUntil(activity) { activity.navController.currentDestination?.route?.startsWith("default?") == true }
        assertTrue(activity.navController.currentDestination?.route!!.startsWith("default?"))
    }

    @Test
    fun theSystemBackHidesTheControlsThenReleasesThePlayerAndClosesTheScreen() {
        val activity = openPlayer("/v1/page?page_type=player&page_id=video-1")
        val viewModel = screenViewModel(activity)
        settleUntil(activity) { viewModel.loadState.value is ErrorState }
        viewModel.setControlsVisible(true)
        activity.onBackPressedDispatcher.onBackPressed()
        settle(activity, 200)
        assertFalse(viewModel.areControlsVisible.value)
        assertEquals("player?endpoint={endpoint}", activity.navController.currentDestination?.route)
        activity.onBackPressedDispatcher.onBackPressed()
        settleUntil(activity) { activity.navController.currentDestination?.route?.startsWith("default?") == true }
        assertNull(viewModel.engine.player)
    }
}
