/*
 * Holds a media source's configuration in immutable fields and offers two ways to build it: from
 * decoded input, and directly from caller-supplied values. The decoding constructor receives a bit
 * mask of the elements that were present. It lets MediaMetadata2 handle the first five, enforces
 * the required ones and fills defaults for every other absent element. The direct constructor
 * takes File objects and derives the stored paths from them. The static childSerializers table
 * supplies lazily built serializers for the collection and object elements, reusing those defined
 * for SourceConfiguration.
 */
package app.serialization2;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import app.drm2.BaseDrmConfig;
import app.playback.config.SourceLiveConfig;
import app.thumbnail2.ThumbnailTrack;
import kotlin.collections.CollectionsKt;
import java.io.File;
import java.util.List;
import java.util.Map;
import kotlinx.serialization.Serializable;
import source.config.AnalyticsConfig;
import source.config.SourceAdaptationConfig;
import source.config.SourceItem;
import source.config.SourceOptions;
import vr.VrConfig;

@Serializable
public final class SourceConfig extends MediaMetadata2 {
    /**
     * Its serializer() returns OfflineSourceConfigSurrogateSerializer.INSTANCE, the same
     * serializer whose descriptor is used for missing-field reports below.
     */
    public static final SourceConfigCompanion Companion2 = new SourceConfigCompanion();
    /**
     * Indexed by element position, with null wherever no lazy serializer is needed.
     */
    public static final Lazy<KSerializer<?>>[] childSerializers;
    public final String sourceId;
    public final String name;
    public final String url2;
    public final boolean autoPlay;
    public final List entries;
    public final ThumbnailTrack config;
    public final BaseDrmConfig metadata;
    public final VrConfig adConfig;
    public final List cues;
    public final List markers;
    public final Map headers;
    public final byte[] data;
    public final File file;
    public final File cacheFile;
    public final boolean persistent;
    public final SourceLiveConfig encryption;
    public final AnalyticsConfig playbackOptions;
    public final CmcdConfigSurrogate extra;
    public final SourceAdaptationConfig timing;
    public final String filePath;
    public final String cachePath;

    static {
        LazyThreadSafetyMode mode = LazyThreadSafetyMode.PUBLICATION;
        // Entry i holds the lazy serializer for element i, for example 9 for entries and 15 for
        // headers. Elements with a null entry have no lazy serializer here.
        // Its entries are the same serializers as the online surrogate's (SourceConfiguration), at
        // this surrogate's element indices.
        Lazy<KSerializer<?>>[] online = (Lazy<KSerializer<?>>[]) (Lazy[]) SourceConfiguration.childSerializers;
        // Indices 9, 10 and 12 to 15 read the same positions in the online table, while 18 to 21
        // read online[16] to online[19], a shift of two; positions 0 to 8, 11, 16, 17, 22 and 23
        // stay null.
        childSerializers = new Lazy[]{null, null, null, null, null, null, null, null, null, online[9],
                online[10], null, online[12], online[13],
                online[14], online[15], null, null, online[16],
                online[17], online[18], online[19], null, null};
    }

    /**
     * Deserialization constructor: each bit of {@code seen} marks a property that was present in the input.
     */
    public SourceConfig(int seen, String title, String description, String url, String poster, SourceOptionsContainer sourceOptionsContainer, String sourceId, String name, String url2, boolean autoPlay, List entries, ThumbnailTrack thumbnailTrack, BaseDrmConfig baseDrmConfig, VrConfig vrConfig, List cues, List markers, Map headers, byte[] data, boolean persistent, SourceLiveConfig sourceLiveConfig, AnalyticsConfig analyticsConfig, CmcdConfigSurrogate cmcdConfigSurrogate, SourceAdaptationConfig sourceAdaptationConfig, String filePath, String cachePath) {
        // Bits 0 to 4 of seen, which cover title, description, url, poster and the source options
        // container, are left to the superclass constructor.
        super(seen, title, description, url, poster, sourceOptionsContainer);
        // The mask 197664 is 32 + 1024 + 65536 + 131072, the bits of sourceId, the thumbnail
        // track, data and persistent. If any of these is absent, the helper reports it against the
        // OfflineSourceConfigSurrogateSerializer descriptor and construction stops.
        if (197664 != (seen & 197664)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 197664, OfflineSourceConfigSurrogateSerializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.sourceId = sourceId;
        if ((seen & 64) == 0) {
            this.name = null;
        } else {
            this.name = name;
        }
        if ((seen & 128) == 0) {
            this.url2 = null;
        } else {
            this.url2 = url2;
        }
        if ((seen & 256) == 0) {
            this.autoPlay = false;
        } else {
            this.autoPlay = autoPlay;
        }
        int entriesBit = seen & 512;
        List emptyList = CollectionsKt.emptyList();
        // An absent entries element gets the empty list, and cues and markers below reuse the same
        // empty list object.
        if (entriesBit == 0) {
            this.entries = emptyList;
        } else {
            this.entries = entries;
        }
        this.config = thumbnailTrack;
        if ((seen & 2048) == 0) {
            this.metadata = null;
        } else {
            this.metadata = baseDrmConfig;
        }
        if ((seen & 4096) == 0) {
            // Absent object-valued elements such as the VR config, analytics config and adaptation
            // config get fresh default instances rather than null.
            this.adConfig = new VrConfig();
        } else {
            this.adConfig = vrConfig;
        }
        if ((seen & 8192) == 0) {
            this.cues = emptyList;
        } else {
            this.cues = cues;
        }
        if ((seen & 16384) == 0) {
            this.markers = emptyList;
        } else {
            this.markers = markers;
        }
        if ((32768 & seen) == 0) {
            this.headers = null;
        } else {
            this.headers = headers;
        }
        // data, config and persistent are assigned without a bit test because the mask check above
        // guarantees they were present.
        this.data = data;
        // File objects are not part of the decoded form, so file and cacheFile are always null
        // here, and filePath and cachePath carry the paths instead.
        this.file = null;
        this.cacheFile = null;
        this.persistent = persistent;
        if ((262144 & seen) == 0) {
            this.encryption = null;
        } else {
            this.encryption = sourceLiveConfig;
        }
        if ((524288 & seen) == 0) {
            this.playbackOptions = new AnalyticsConfig();
        } else {
            this.playbackOptions = analyticsConfig;
        }
        if ((1048576 & seen) == 0) {
            this.extra = null;
        } else {
            this.extra = cmcdConfigSurrogate;
        }
        if ((2097152 & seen) == 0) {
            this.timing = new SourceAdaptationConfig(null);
        } else {
            this.timing = sourceAdaptationConfig;
        }
        if ((4194304 & seen) == 0) {
            this.filePath = null;
        } else {
            this.filePath = filePath;
        }
        if ((8388608 & seen) == 0) {
            this.cachePath = null;
            return;
        }
        this.cachePath = cachePath;
    }

    /**
     * The non-null checks on title, sourceItem, entries, adConfig, cues, markers and
     * playbackOptions run before any field is set.
     */
    public SourceConfig(String title, SourceItem sourceItem, String sourceId, String name, String url2, boolean autoPlay, SourceOptions sourceOptions, List entries, ThumbnailTrack thumbnailTrack, BaseDrmConfig baseDrmConfig, VrConfig adConfig, List cues, List markers, Map headers, byte[] data, File file, File cacheFile, boolean persistent, SourceLiveConfig sourceLiveConfig, AnalyticsConfig playbackOptions, CmcdConfigSurrogate cmcdConfigSurrogate) {
        // url2 and autoPlay go both to the superclass and to this class's own fields below.
        super(title, sourceItem, url2, autoPlay, sourceOptions);
        // This constructor never takes the adaptation config from the caller; it always stores a
        // fresh SourceAdaptationConfig built with null.
        SourceAdaptationConfig sourceAdaptationConfig = new SourceAdaptationConfig(null);
        title.getClass();
        sourceItem.getClass();
        entries.getClass();
        adConfig.getClass();
        cues.getClass();
        markers.getClass();
        playbackOptions.getClass();
        String noPath = null;
        this.sourceId = sourceId;
        this.name = name;
        this.url2 = url2;
        this.autoPlay = autoPlay;
        this.entries = entries;
        this.config = thumbnailTrack;
        this.metadata = baseDrmConfig;
        this.adConfig = adConfig;
        this.cues = cues;
        this.markers = markers;
        this.headers = headers;
        this.data = data;
        this.file = file;
        this.cacheFile = cacheFile;
        this.persistent = persistent;
        this.encryption = sourceLiveConfig;
        this.playbackOptions = playbackOptions;
        this.extra = cmcdConfigSurrogate;
        this.timing = sourceAdaptationConfig;
        // The paths are derived from the files: a null file gives a null path, and a non-null file
        // gives its absolute path, so a relative file is stored resolved against the working
        // directory.
        this.filePath = file != null ? file.getAbsolutePath() : null;
        this.cachePath = cacheFile != null ? cacheFile.getAbsolutePath() : noPath;
    }
}
