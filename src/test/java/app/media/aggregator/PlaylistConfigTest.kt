/*
 * Checks that PlaylistConfig, built from CmcdMode.Enabled, gives each media item a
 * CmcdConfiguration that reflects the session mode, transmission mode and excluded keys. Each case
 * builds a fresh factory through one helper with a fixed content id, asks it for an item's
 * configuration and reads the fields back, so only the mode, the session setting and the excluded
 * keys vary.
 */
package app.media.aggregator

import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.upstream.CmcdConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import source.config.CmcdKey
import source.config.CmcdMode
import source.config.CmcdSessionId
import source.config.CmcdTransmissionMode

/**
 * A source's CMCD config (CmcdMode.Enabled) becomes the media3 CMCD configuration of its media
 * items through PlaylistConfig, the CmcdConfiguration.Factory the media source builders take.
 */
@RunWith(RobolectricTestRunner::class)
class PlaylistConfigTest {
    private val item = MediaItem.fromUri("https://cdn.example/stream.m3u8")

    /**
     * Fixes the content id to "content-9" so every configuration built here can be checked against
     * it. The session parameter is typed as the GenerationMode supertype, so Custom, Generate and
     * None all fit.
     */
    private fun factory(mode: CmcdTransmissionMode, sessionId: source.config.GenerationMode, excluded: Set<CmcdKey>): CmcdConfiguration.Factory =
        PlaylistConfig(CmcdMode.Enabled(mode, sessionId, "content-9", excluded))

    @Test
    fun aCustomGeneratedOrNoSessionAndExcludedKeysBecomeTheItemsCmcdConfiguration() {
        // Excluding SessionId and Deadline clears only those two logging flags, while the custom
        // id itself is still sent. Bitrate and content id are not excluded, so they stay allowed.
        val cmcd = factory(CmcdTransmissionMode.Query, CmcdSessionId.Custom("session-1"), setOf(CmcdKey.SessionId, CmcdKey.Deadline))
            .createCmcdConfiguration(item)!!
        assertEquals("session-1", cmcd.sessionId)
        assertEquals("content-9", cmcd.contentId)
        assertEquals(CmcdConfiguration.MODE_QUERY_PARAMETER, cmcd.dataTransmissionMode)
        assertFalse(cmcd.isSessionIdLoggingAllowed)
        assertFalse(cmcd.isDeadlineLoggingAllowed)
        assertTrue(cmcd.isBitrateLoggingAllowed)
        assertTrue(cmcd.isContentIdLoggingAllowed)

        // A generated session is shared by the factory's items; None sends no session.
        val generated = factory(CmcdTransmissionMode.Header, CmcdSessionId.Generate, emptySet())
        val first = generated.createCmcdConfiguration(item)!!
        assertNotNull(first.sessionId)
        // The second item has a different URI and format, yet gets the same generated id, so the
        // id is fixed per factory rather than per item.
        assertEquals(first.sessionId, generated.createCmcdConfiguration(MediaItem.fromUri("https://cdn.example/other.mpd"))!!.sessionId)
        assertEquals(CmcdConfiguration.MODE_REQUEST_HEADER, first.dataTransmissionMode)
        // With no excluded keys, the session id may be logged, unlike in the first case.
        assertTrue(first.isSessionIdLoggingAllowed)

        // With None the session id is null, but the factory still returns a configuration.
        assertNull(factory(CmcdTransmissionMode.Header, CmcdSessionId.None, emptySet()).createCmcdConfiguration(item)!!.sessionId)
    }
}
