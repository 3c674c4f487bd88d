package app.serialization2

import app.cue.AlignmentType
import app.cue.Cue
import app.cue.LineType
import app.cue.SubtitleStyleType
import app.playback.events.CueEnter
import app.playback.events.CueExit
import app.playback.events.Event
import app.serialization.lazyNine
import kotlinx.serialization.PolymorphicSerializer
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Job: the subtitle cues the player announces (CueEnter, CueExit) go out as JSON through the app's
 * Json (lazyNine), as the cue's time, text and WebVTT settings.
 */
class CueEventJsonTest {
    private val json = lazyNine.value
    private val events = PolymorphicSerializer(Event::class)

    @Test
    fun enteredAndExitedCuesAreWrittenWithTheirWebVttSettings() {
        // A fraction line of 0.9 becomes line 90; an unset position is written as "auto".
        val cue = Cue(
            time = 12.5, text = "Hello", html = "<p>Hello</p>", line = 0.9f, lineType = LineType.LineTypeFraction,
            lineAnchor = AlignmentType.End, size = 0.5f, writingDirection = SubtitleStyleType.LeftToRight,
        )
        val exit = CueExit().also { it.cue = cue }

        val enterText = json.encodeToString(events, CueEnter(cue))
        val exitText = json.encodeToString(events, exit)

        assertEquals(
            """{"jvmType":"PlayerEvent.CueEnter","start":12.5,"end":12.5,"text":"Hello","html":"<p>Hello</p>",""" +
                """"vtt":{"writingDirection":"LeftToRight","line":90.0,"lineAnchor":"End","snapToLines":false,""" +
                """"size":50.0,"alignment":"Center","position":"auto","positionAlignment":"Auto"}}""",
            enterText,
        )
        assertEquals(enterText.replace("PlayerEvent.CueEnter", "PlayerEvent.CueExit"), exitText)
    }
}
