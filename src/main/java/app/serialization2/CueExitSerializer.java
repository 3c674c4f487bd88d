/*
 * Writes a CueExit event by copying its cue into a CueEventSurrogate and handing that to the
 * surrogate's serializer. Reading is not supported and throws NotImplementedError.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlin.NotImplementedError;

import android.graphics.Bitmap;
import app.playback.events.CueExit;
import app.util5.LayoutHelper;
import app.cue.Cue;
import app.vtt.CueSettings;

public final class CueExitSerializer implements KSerializer {
    public static final CueExitSerializer INSTANCE = new CueExitSerializer();
    /**
     * Reuses the surrogate's descriptor under its own serial name, so the declared shape matches
     * what serialize actually writes.
     */
    public static final SerialDescriptor descriptor = SerialDescriptorsKt.SerialDescriptor("PlayerEvent.CueExit", CueEventSurrogate.Companion.serializer().getDescriptor());

    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        CueExit cueExit = (CueExit) value;
        Cue cue = cueExit.cue;
        double time = cue.time;
        CueSettings cueSettings = LayoutHelper.toCueSettings(cue);
        String html = cue.html;
        Bitmap image = cue.image;
        String text = cue.text;
        CharSequence styledText = cue.styledText;
        // The same cue.time is passed as both the first and the second surrogate argument,
        // together with the settings derived by LayoutHelper.toCueSettings.
        CueEventSurrogate cueEventSurrogate = new CueEventSurrogate(time, time, text, html, image, cueSettings);
        encoder.encodeSerializableValue((KSerializer) CueEventSurrogate.Companion.serializer(), cueEventSurrogate);
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        // Any attempt to decode throws, so this serializer works only for outbound encoding.
        throw new NotImplementedError("Deserializing PlayerEvent.CueExit not implemented");
    }
}
