package app.serialization2;

import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.login2.ServiceFactory;
import app.playback.config.SourceLiveConfig;
import app.drm2.BaseDrmConfig;
import app.thumbnail2.ThumbnailTrack;
import java.util.List;
import java.util.Map;
import source.config.AnalyticsConfig;
import source.config.SourceAdaptationConfig;
import source.config.SourceItem;
import source.config.SourceOptions;
import vr.VrConfig;

/**
 * The mask constructor fills defaults for absent elements. The other constructor stores every
 * argument exactly as given.
 */
@Serializable
public final class SourceConfiguration extends MediaMetadata2 {
    public final AnalyticsConfig analyticsConfig;
    public final SourceAdaptationConfig adaptationConfig;
    public final VrConfig thumbnailConfig;
    public final BaseDrmConfig adsConfig;
    public final boolean autoplay;
    public final ThumbnailTrack drmConfig;
    public final List subtitles;
    public final Map metadata;
    public final String posterUrl;
    public final List tracks;
    public final List cues;
    public final CmcdConfigSurrogate trimConfig;
    public final String sourceUrl;
    public final SourceLiveConfig playbackConfig;
    public final String title2;
    /**
     * 20 slots, one per element index. Slots 9, 10 and 12 to 19 hold entries whose getValue()
     * yields the serializer, and the rest are null.
     */
    public static final Lazy[] childSerializers = {null, null, null, null, null, null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ServiceFactory(29)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(0)), null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(1)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(2)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(3)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(4)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(5)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(6)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(7)), LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new SerializerFactory(8))};
    public static final LinearAdSurrogateDataCompanion Companion = new LinearAdSurrogateDataCompanion();

    /**
     * Bit i of mask marks element i present, up to bit 19 (524288). The mask also goes to the
     * superclass, while bits 5 to 19 are handled here.
     */
    public SourceConfiguration(int mask, String superString1, String superString2, String superString3, String superString4, SourceOptionsContainer sourceOptionsContainer, String sourceUrl, String posterUrl, String title2, boolean autoplay, List subtitles, ThumbnailTrack drmConfig, BaseDrmConfig adsConfig, VrConfig thumbnailConfig, List cues, List tracks, Map metadata, SourceLiveConfig playbackConfig, AnalyticsConfig analyticsConfig, CmcdConfigSurrogate trimConfig, SourceAdaptationConfig adaptationConfig) {
        super(mask, superString1, superString2, superString3, superString4, sourceOptionsContainer);
        // sourceUrl (bit 5) and drmConfig (bit 10) are required
        if (1056 != (mask & 1056)) {
            // 1056 is 32 + 1024, so a mask of 32 alone leaves drmConfig missing. The surrogate
            // serializer's descriptor is the one handed to m.
            PluginExceptionsKt.throwMissingFieldException(mask, 1056, SourceConfigSurrogateSerializer.descriptor);
            throw null;
        }
        this.sourceUrl = sourceUrl;
        if ((mask & 64) == 0) {
            this.posterUrl = null;
        } else {
            this.posterUrl = posterUrl;
        }
        if ((mask & 128) == 0) {
            this.title2 = null;
        } else {
            this.title2 = title2;
        }
        if ((mask & 256) == 0) {
            this.autoplay = false;
        } else {
            this.autoplay = autoplay;
        }
        if ((mask & 512) == 0) {
            // Absent list elements (subtitles, cues, tracks) get the shared ig.v_2.a value instead
            // of null.
            this.subtitles = ig.v_2.a;
        } else {
            this.subtitles = subtitles;
        }
        this.drmConfig = drmConfig;
        if ((mask & 2048) == 0) {
            this.adsConfig = null;
        } else {
            this.adsConfig = adsConfig;
        }
        if ((mask & 4096) == 0) {
            // Absent thumbnailConfig, analyticsConfig and adaptationConfig get fresh objects, so
            // absence alone never leaves these three null.
            this.thumbnailConfig = new VrConfig();
        } else {
            this.thumbnailConfig = thumbnailConfig;
        }
        if ((mask & 8192) == 0) {
            this.cues = ig.v_2.a;
        } else {
            this.cues = cues;
        }
        if ((mask & 16384) == 0) {
            this.tracks = ig.v_2.a;
        } else {
            this.tracks = tracks;
        }
        if ((32768 & mask) == 0) {
            this.metadata = null;
        } else {
            this.metadata = metadata;
        }
        if ((65536 & mask) == 0) {
            this.playbackConfig = null;
        } else {
            this.playbackConfig = playbackConfig;
        }
        if ((131072 & mask) == 0) {
            this.analyticsConfig = new AnalyticsConfig();
        } else {
            this.analyticsConfig = analyticsConfig;
        }
        if ((262144 & mask) == 0) {
            this.trimConfig = null;
        } else {
            this.trimConfig = trimConfig;
        }
        if ((mask & 524288) == 0) {
            this.adaptationConfig = new SourceAdaptationConfig(null);
        } else {
            this.adaptationConfig = adaptationConfig;
        }
    }

    public SourceConfiguration(String title, SourceItem sourceItem, String sourceUrl, String posterUrl, String title2, boolean autoplay, SourceOptions sourceOptions, List subtitles, ThumbnailTrack drmConfig, BaseDrmConfig adsConfiguration, VrConfig thumbnailConfiguration, List cues, List tracks, Map metadata, SourceLiveConfig playbackConfig, AnalyticsConfig analytics, CmcdConfigSurrogate trimConfig, SourceAdaptationConfig adaptation) {
        super(title, sourceItem, title2, autoplay, sourceOptions);
        // No defaults apply here: null arguments are stored as null. title2 and autoplay go to the
        // superclass as well as to these fields.
        this.sourceUrl = sourceUrl;
        this.posterUrl = posterUrl;
        this.title2 = title2;
        this.autoplay = autoplay;
        this.subtitles = subtitles;
        this.drmConfig = drmConfig;
        this.adsConfig = adsConfiguration;
        this.thumbnailConfig = thumbnailConfiguration;
        this.cues = cues;
        this.tracks = tracks;
        this.metadata = metadata;
        this.playbackConfig = playbackConfig;
        this.analyticsConfig = analytics;
        this.trimConfig = trimConfig;
        this.adaptationConfig = adaptation;
    }
}
