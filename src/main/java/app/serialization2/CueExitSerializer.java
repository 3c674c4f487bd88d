package app.serialization2;

import android.graphics.Bitmap;
import app.playback.events.CueExit;
import app.util5.LayoutHelper;
import cues.Cue;
import cuesettings.CueSettings;

/**
 * Write-only. A CueExit is written as a CueEventSurrogate built from its cue, and the descriptor
 * reuses that surrogate's, so both report one shape. Decoding always throws.
 */
public final class CueExitSerializer implements Xh.c_2 {
    public static final CueExitSerializer INSTANCE = new CueExitSerializer();
    public static final Zh.m_2 descriptor = zf.m_2.f("PlayerEvent.CueExit", CueEventSurrogate.Companion.serializer().a());

    @Override
    public final Zh.g_2 a() {
        return descriptor;
    }

    @Override
    public final void b(di.s_2 encoder, Object value) {
        CueExit cueExit = (CueExit) value;
        Cue cue = cueExit.cue;
        double time = cue.time;
        // Only the settings go through LayoutHelper; the other surrogate fields are read directly
        // off the cue.
        CueSettings cueSettings = LayoutHelper.toCueSettings(cue);
        String html = cue.html;
        Bitmap image = cue.image;
        String text = cue.text;
        CharSequence styledText = cue.styledText;
        CueEventSurrogate cueEventSurrogate = new CueEventSurrogate(time, text, styledText, html, image, cueSettings);
        encoder.t((Xh.c_2) CueEventSurrogate.Companion.serializer(), cueEventSurrogate);
    }

    @Override
    public final Object d(ai.b_2 decoder) {
        throw new hg.j("Deserializing PlayerEvent.CueExit not implemented", 0);
    }
}
