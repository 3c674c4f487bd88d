/*
 * Serializable source configuration that extends MediaMetadata2 with URLs, playback flags, track
 * lists, metadata and nested configuration objects. One constructor receives a presence bit mask
 * plus raw values and replaces each absent optional element with its default; the other stores
 * every argument as given. childSerializers keeps one lazily created serializer per element index,
 * with null where no lazy serializer is held. Companion hands out
 * SourceConfigSurrogateSerializer.INSTANCE, whose descriptor is also used to name missing elements
 * when the mask check fails.
 */
package app.serialization2;

import kotlinx.serialization.ContextualSerializer;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.internal.StringCompanionObject;
import media.subtitles.SubtitleTrack;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.playback.config.SourceLiveConfig;
import app.drm2.BaseDrmConfig;
import app.thumbnail2.ThumbnailTrack;
import java.util.List;
import java.util.Map;
import kotlinx.serialization.Serializable;
import source.config.AnalyticsConfig;
import source.config.SourceAdaptationConfig;
import source.config.SourceItem;
import source.config.SourceOptions;
import vr.VrConfig;

@Serializable
public final class SourceConfiguration extends MediaMetadata2 {
    public final AnalyticsConfig analyticsConfig;
    public final SourceAdaptationConfig adaptationConfig;
    public final VrConfig vrConfig;
    public final BaseDrmConfig drmConfig;
    public final boolean autoplay;
    public final ThumbnailTrack thumbnailConfig;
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
     * Array index i pairs with element i and mask bit 1 << i, for example subtitles at 9 with bit
     * 512 and metadata at 15 with bit 32768. PUBLICATION mode lets concurrent first uses run an
     * initializer more than once but publishes a single value.
     */
    public static final Lazy<KSerializer<Object>>[] childSerializers = new Lazy[]{null, null, null, null, null, null, null, null, null,
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> BuiltinSerializersKt.ListSerializer(new ContextualSerializer(JvmClassMappingKt.getKotlinClass(SubtitleTrack.class), null, new KSerializer[0]))),
            contextual(ThumbnailTrack.class, null), null, contextual(VrConfig.class, null),
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE))),
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> BuiltinSerializersKt.ListSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE))),
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> BuiltinSerializersKt.MapSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE), BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE))),
            contextual(SourceLiveConfig.class, null), contextual(AnalyticsConfig.class, null),
            contextual(CmcdConfigSurrogate.class, BuiltinSerializersKt.getNullable(CmcdConfigSurrogateSerializer.INSTANCE)), contextual(SourceAdaptationConfig.class, null)};

    // A serializer that the serializers module supplies for the type, or the fallback where it has none.
    private static Lazy contextual(Class type, KSerializer fallback) {
        // Each call creates a separate lazy holder, so every element gets its own
        // ContextualSerializer, built on first access.
        return LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> new ContextualSerializer(JvmClassMappingKt.getKotlinClass(type), fallback, new KSerializer[0]));
    }
    /**
     * Its serializer() returns SourceConfigSurrogateSerializer.INSTANCE, the serializer whose
     * descriptor the mask check below reports against.
     */
    public static final LinearAdSurrogateDataCompanion Companion = new LinearAdSurrogateDataCompanion();

    /**
     * Builds an instance from a presence mask, where bit i set means element i was supplied. The
     * parent receives the same mask and its own values before any check here runs.
     */
    public SourceConfiguration(int mask, String superString1, String superString2, String superString3, String superString4, SourceOptionsContainer sourceOptionsContainer, String sourceUrl, String posterUrl, String title2, boolean autoplay, List subtitles, ThumbnailTrack thumbnailConfig, BaseDrmConfig drmConfig, VrConfig vrConfig, List cues, List tracks, Map metadata, SourceLiveConfig playbackConfig, AnalyticsConfig analyticsConfig, CmcdConfigSurrogate trimConfig, SourceAdaptationConfig adaptationConfig) {
        super(mask, superString1, superString2, superString3, superString4, sourceOptionsContainer);
        // sourceUrl (bit 5) and drmConfig (bit 10) are required
        if (1056 != (mask & 1056)) {
            // Example: a mask with 32 and 1024 set passes; with only 32 set, 32 & 1056 is 32, not
            // 1056, so a MissingFieldException is thrown.
            PluginExceptionsKt.throwMissingFieldException(mask, 1056, SourceConfigSurrogateSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.sourceUrl = sourceUrl;
        // Optional elements fall back when their bit is clear: posterUrl, title2, drmConfig,
        // metadata, playbackConfig and trimConfig become null, and autoplay becomes false.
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
            // Absent list elements (subtitles, cues, tracks) get the shared empty list instead
            // of null.
            this.subtitles = kotlin.collections.CollectionsKt.emptyList();
        } else {
            this.subtitles = subtitles;
        }
        // Stored with no bit test, so the argument is kept whatever the mask says.
        this.thumbnailConfig = thumbnailConfig;
        if ((mask & 2048) == 0) {
            this.drmConfig = null;
        } else {
            this.drmConfig = drmConfig;
        }
        if ((mask & 4096) == 0) {
            // A clear bit 4096 gives a freshly built VrConfig, so on this path vrConfig is null
            // only when a null was supplied with the bit set.
            this.vrConfig = new VrConfig();
        } else {
            this.vrConfig = vrConfig;
        }
        if ((mask & 8192) == 0) {
            this.cues = kotlin.collections.CollectionsKt.emptyList();
        } else {
            this.cues = cues;
        }
        if ((mask & 16384) == 0) {
            this.tracks = kotlin.collections.CollectionsKt.emptyList();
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
            // An absent analytics element also gets a new default object rather than null, as does
            // adaptationConfig below, built with a null fraction.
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

    /**
     * Stores every argument as given, with no mask and no defaults, so null lists or configs
     * passed here stay null; title, sourceItem, title2, autoplay and sourceOptions also go to the
     * parent.
     */
    public SourceConfiguration(String title, SourceItem sourceItem, String sourceUrl, String posterUrl, String title2, boolean autoplay, SourceOptions sourceOptions, List subtitles, ThumbnailTrack thumbnailConfig, BaseDrmConfig drmConfig, VrConfig vrConfig, List cues, List tracks, Map metadata, SourceLiveConfig playbackConfig, AnalyticsConfig analytics, CmcdConfigSurrogate trimConfig, SourceAdaptationConfig adaptation) {
        super(title, sourceItem, title2, autoplay, sourceOptions);
        this.sourceUrl = sourceUrl;
        this.posterUrl = posterUrl;
        this.title2 = title2;
        this.autoplay = autoplay;
        this.subtitles = subtitles;
        this.thumbnailConfig = thumbnailConfig;
        this.drmConfig = drmConfig;
        this.vrConfig = vrConfig;
        this.cues = cues;
        this.tracks = tracks;
        this.metadata = metadata;
        this.playbackConfig = playbackConfig;
        this.analyticsConfig = analytics;
        this.trimConfig = trimConfig;
        this.adaptationConfig = adaptation;
    }
}
