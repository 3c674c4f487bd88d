package app.cast

import android.app.Application
import com.google.android.gms.cast.MediaTrack
import media.model.MediaTrackRole
import media.subtitles.SubtitleTrack
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * A source's subtitle track sent to the Cast receiver: label, URL and language carried over, the
 * content type taken from the URL when the track has none, a forced track marked forced_subtitle
 * and roles Cast does not know dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MediaTrackFactoryTest {
    @Test
    fun subtitleTrackBecomesACastTextTrack() {
        val track = SubtitleTrack(
            "https://media.test/subs/fr.VTT?t=1", null, "Français", "fr", false, "fr", true,
            listOf(MediaTrackRole("urn:mpeg:dash:role:2011", "caption", null), MediaTrackRole("", "karaoke", null)), null,
        )

        val mediaTrack = MediaTrackFactory.toMediaTrack(track, 3L)

        assertEquals(3L, mediaTrack.id)
        assertEquals(MediaTrack.TYPE_TEXT, mediaTrack.type)
        assertEquals("Français", mediaTrack.name)
        assertEquals("https://media.test/subs/fr.VTT?t=1", mediaTrack.contentId)
        assertEquals("fr", mediaTrack.language)
        assertEquals("text/vtt", mediaTrack.contentType)
        assertEquals(listOf("caption", "forced_subtitle"), mediaTrack.roles)
    }
}
