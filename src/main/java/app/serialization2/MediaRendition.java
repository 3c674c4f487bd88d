/*
 * Holds one media rendition's start time, duration, URI and id, plus optional width, height,
 * bitrate and channel count, and is marked for kotlinx serialization. Both constructors normalise
 * the optional values to -1: one clamps negative values, the other checks presence bits. The
 * typeSerializers array lazily supplies a contextual serializer for the Uri, which is resolved
 * from the serializers module at runtime.
 */
package app.serialization2;

import android.net.Uri;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.JvmClassMappingKt;
import kotlinx.serialization.ContextualSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class MediaRendition {
    public static final ThumbnailSurrogateCompanion Companion = new ThumbnailSurrogateCompanion();
    public static final Lazy[] typeSerializers;
    public final double duration;
    public final String id;
    public final double startTime;
    /**
     * -1 stands for an unknown value, and both constructors overwrite these initial values.
     */
    public int width = -1;
    public int height = -1;
    public int bitrate = -1;
    public int channels = -1;
    public final Uri uri;


    public MediaRendition(double d, double d2, int i, int i2, int i3, int i4, Uri uri, String str) {
        this.startTime = d;
        this.duration = d2;
        this.uri = uri;
        this.id = str;
        // Negative inputs become -1, so a width of -5 is stored as -1 while 0 is kept.
        this.width = i < 0 ? -1 : i;
        this.height = i2 < 0 ? -1 : i2;
        this.bitrate = i3 < 0 ? -1 : i3;
        this.channels = i4 < 0 ? -1 : i4;
    }

    // Constructor used by the generated serializer; the low four bits of the mask mark the required fields.
    public MediaRendition(int i, double d, double d2, Uri uri, String str, int i2, int i3, int i4, int i5) {
        // A mask of 7 lacks one required bit, so the helper throws. The throw null after it only
        // stops the path from falling through.
        if (15 != (i & 15)) {
            PluginExceptionsKt.throwMissingFieldException(i, 15, ThumbnailSurrogateSerializer.descriptor);
            throw null;
        }
        this.startTime = d;
        this.duration = d2;
        this.uri = uri;
        this.id = str;
        // Bits 4 to 7 mark width, height, bitrate and channels. An unset bit stores -1 and ignores
        // the value passed in.
        if ((i & 16) == 0) {
            this.width = -1;
        } else {
            this.width = i2;
        }
        if ((i & 32) == 0) {
            this.height = -1;
        } else {
            this.height = i3;
        }
        if ((i & 64) == 0) {
            this.bitrate = -1;
        } else {
            this.bitrate = i4;
        }
        if ((i & 128) == 0) {
            this.channels = -1;
            return;
        }
        this.channels = i5;
    }

    static {
        Lazy[] lazyArr = new Lazy[8];
        lazyArr[0] = null;
        lazyArr[1] = null;
        LazyThreadSafetyMode lazyThreadSafetyModePUBLICATION = LazyThreadSafetyMode.PUBLICATION;
        // PUBLICATION mode may build the serializer more than once under contention, but every
        // thread sees a single published instance. Slot 2 corresponds to the uri element.
        lazyArr[2] = LazyKt.lazy(lazyThreadSafetyModePUBLICATION, () -> new ContextualSerializer(JvmClassMappingKt.getKotlinClass(Uri.class), null, new KSerializer[0]));
        lazyArr[3] = null;
        lazyArr[4] = null;
        lazyArr[5] = null;
        lazyArr[6] = null;
        lazyArr[7] = null;
        typeSerializers = lazyArr;
    }
}
