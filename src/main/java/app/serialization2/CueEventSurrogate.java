package app.serialization2;

import android.graphics.Bitmap;

import app.vtt.CueSettings;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.serialization.ContextualSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * A cue event (CueEnter, CueExit) as written to JSON by CueEventSerializer: the cue's start and
 * end, its text, HTML and image, and its WebVTT settings ("vtt").
 */
public final class CueEventSurrogate {
    public static final CueEventSerializerHolder Companion = new CueEventSerializerHolder();

    /** Element serializers CueEventSerializer builds on first use: 4 the image, 5 the settings. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static final Lazy<KSerializer>[] childSerializers = new Lazy[] {
            null, null, null, null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ContextualSerializer(JvmClassMappingKt.getKotlinClass(Bitmap.class), null, new KSerializer[0])),
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> CueSettings.Companion.serializer()),
    };

    public final double start;
    public final double end;
    public final String text;
    public final String html;
    public final Bitmap image;
    public final CueSettings vtt;

    public CueEventSurrogate(double start, double end, String text, String html, Bitmap image, CueSettings vtt) {
        this.start = start;
        this.end = end;
        this.text = text;
        this.html = html;
        this.image = image;
        this.vtt = vtt;
    }

    /** Built by CueEventSerializer from the elements it read (bit i: element i); start, end and vtt are required. */
    public CueEventSurrogate(int seen, double start, double end, String text, String html, Bitmap image, CueSettings vtt) {
        this(start, end, text, html, image, vtt);
        if ((seen & 35) != 35) {
            PluginExceptionsKt.throwMissingFieldException(seen, 35, CueEventSerializer.descriptor);
        }
    }
}
