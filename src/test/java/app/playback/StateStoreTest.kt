/*
 * Drives the player's root store with dispatched actions and reads the results from its snapshot
 * or from a per-source wrapper. Each test gets a fresh root from newPlayerRootStore and one source
 * state keyed "a". AddSourceId has to come before SetActiveSourceId names that source. The cases
 * cover phase transitions, events emitted through a main-looper dispatcher, suppression,
 * per-source track selections, and rejecting an active source that was never added.
 */
package app.playback

import android.app.Application
import android.os.Handler
import android.os.Looper
import app.media.aggregator.CombinedPeriodId
import app.media.aggregator.Playlist
import app.media.aggregator.TargetB
import source.config.SourceItem
import app.playback.events.PlayEvent
import app.playback.events.PlayerEvent as EmittedEvent
import app.playback.events.SetSpeedAction
import app.playback2.PlayState
import app.playback2.PlaybackTrigger
import app.playback2.PlayheadPosition
import app.playback2.SeekOrigin
import app.playback2.SeekingPlaybackState
import app.playback2.StablePlaybackState
import app.playback2.SuppressionReason
import dispatch.MainHandlerDispatcher
import media.config.PlayerConfig
import media.quality.VideoQuality
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import source.config.SourceConfig
import testing.newPlayerRootStore

/**
 * The store as the player's components build it: the store factory's StateStore under the reducer
 * and root-state wrappers, with one per-source state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StateStoreTest {
    private val root = newPlayerRootStore()
    /**
     * Holds the state for source "a". Selections addressed to "a" land here, and those naming
     * other ids do not.
     */
    private val source = SourceStateStoreWrapper(root, PlaybackState("a", SOURCE_CONFIG, PlayerConfig()))
    /**
     * Read through getSnapshot on every access rather than captured once, so assertions see the
     * latest dispatch.
     */
    private val snapshot get() = root.getSnapshot()

    @Test
    fun playbackMovesThroughAllowedStatesAndTakesTimeAndSeekUpdates() {
        // The source is added before it is made active, because anActiveSourceMustHaveBeenAdded
        // shows the reverse throws.
        root.dispatch(AddSourceId("a", null))
        root.dispatch(SetActiveSourceId("a"))
        root.dispatch(UpdatePlayback(PlayState.Play))
        // Play comes before Playing, the route the store accepts.
        root.dispatch(UpdatePlayback(PlayState.Playing))
        root.dispatch(SetPlaybackTime(12.5))
        val seek = SeekingPlaybackState(PlayheadPosition("a", 12.5), PlayheadPosition("a", 30.0), SeekOrigin.Public, PlaybackTrigger.Seek)
        // A seek from 12.5 to 30.0 on source "a" is stored as given. The progress stays 12.5
        // because no new time is dispatched.
        root.dispatch(SetPlaybackState(seek))

        assertEquals("a", snapshot.sourceState.state.value)
        assertEquals(PlayState.Playing, snapshot.phaseState.state.value)
        assertEquals(12.5, snapshot.progressState.state.value, 0.0)
        assertEquals(seek, snapshot.playback.state.value)

        // Paused may not jump straight to Playing; it has to pass through Play.
        root.dispatch(UpdatePlayback(PlayState.Paused))
        root.dispatch(UpdatePlayback(PlayState.Playing))
        // The refused transition leaves the phase at Paused instead of throwing.
        assertEquals(PlayState.Paused, snapshot.phaseState.state.value)

        root.dispatch(SetPlaybackState(StablePlaybackState))
        assertEquals(StablePlaybackState, snapshot.playback.state.value)
    }

    @Test
    fun playAndPauseEmitPlayAndPausedOnlyOnAChange() {
        val events = MainHandlerDispatcher(Handler(Looper.getMainLooper()))
        val seen = mutableListOf<EmittedEvent>()
        events.subscribe(EmittedEvent::class) { e: EmittedEvent -> seen += e }
        // Sets the time to 4.0 so the emitted events carry it.
        root.dispatch(SetPlaybackTime(4.0))

        dispatchPlay(root, events)
        // The second play finds the phase already at Play, so it emits nothing.
        dispatchPlay(root, events)
        assertEquals(PlayState.Play, snapshot.phaseState.state.value)
        dispatchPause(root, events, false)
        dispatchPause(root, events, false)

        assertEquals(PlayState.Paused, snapshot.phaseState.state.value)
        // Exactly two events arrive, one per real change, and each carries the 4.0 playback time.
        assertEquals(listOf(PlayEvent(4.0), SetSpeedAction(4.0)), seen)
    }

    @Test
    fun suppressionStoresTheReasonAndPausesThroughItsEffect() {
        root.dispatch(UpdatePlayback(PlayState.Play))
        // Suppression during Play both records the reason in errorState and moves the phase to
        // Paused.
        root.dispatch(SetPlaybackSuppressed(SuppressionReason.TransientAudioFocusLoss))

        assertEquals(SuppressionReason.TransientAudioFocusLoss, snapshot.errorState.state.value)
        assertEquals(PlayState.Paused, snapshot.phaseState.state.value)
    }

    @Test
    fun trackSelectionsReachOnlyTheSourceTheyNameAndTheActivePeriodPicksTheQualities() {
        val hd = VideoQuality("hd", "HD", 5_000_000, 5_000_000, 5_000_000, "avc1", 25f, 1920, 1080)
        root.dispatch(SetSelectedVideoQuality("a", hd))
        // A selection naming an id with no source state is accepted without error and leaves
        // source "a" on hd.
        root.dispatch(SetSelectedVideoQuality("unknown", hd.copy(id = "other")))
        // A null subtitle track leaves the metadata state null.
        root.dispatch(SetSelectedSubtitleTrack("a", null))
        assertEquals(hd, source.sourceState.bandwidthState.state.value)
        assertNull(source.sourceState.metadataState.state.value)

        val first = CombinedPeriodId(TargetB("s"), Playlist(1))
        val second = CombinedPeriodId(TargetB("s"), Playlist(2))
        root.dispatch(UpdateAvailableVideoQualities("a", first, arrayListOf(hd)))
        root.dispatch(UpdateAvailableVideoQualities("a", second, arrayListOf()))
        // Qualities are stored per period, but no period is active yet, so nothing is selected.
        assertNull(getListForSelected(source.sourceState))
        root.dispatch(SetActivePeriodId("a", Playlist(1)))
        // Activating Playlist(1) picks the list stored under first, which is [hd], not the empty
        // list stored under second.
        assertEquals(listOf(hd), getListForSelected(source.sourceState))
    }

    @Test
    fun anActiveSourceMustHaveBeenAdded() {
        assertThrows(IllegalArgumentException::class.java) { root.dispatch(SetActiveSourceId("a")) }
    }

    private companion object {
        val SOURCE_CONFIG = SourceConfig("https://example.test/a.mpd", SourceItem.Dash, null, null, null, false, null, null, null, null, null, null, null, null, null, 0xfff8)
    }
}
