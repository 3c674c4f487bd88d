package playback

import org.junit.Assert.assertEquals
import org.junit.Test

class PlaybackActionsTest {
    private class Recorder : PlaybackListenerAdapter() {
        val calls = mutableListOf<String>()
        override fun onExtrasUpdated(extras: Map<Any?, Any?>?) {
            calls += "extras:$extras"
        }
    }

    @Test
    fun extrasActionRoutesByMethodAndSkipsPlainSinks() {
        val extras = mapOf<Any?, Any?>("assetId" to "a1")
        val recorder = Recorder()

        ExtrasAction(extras, 0).invoke(recorder)
        // Any other method goes to onOptionsChanged, which the adapter leaves empty.
        ExtrasAction(extras, 1).invoke(recorder)
        assertEquals(listOf("extras:{assetId=a1}"), recorder.calls)

        // A listener that is not an ActionHandler is skipped without error.
        ExtrasAction(extras, 0).invoke(LoggingPlaybackListener())
    }
}
