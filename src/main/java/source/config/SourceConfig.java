/*
 * Describes one media source and carries it across Android Parcels. writeToParcel and
 * CREATOR.createFromParcel must handle the same fields in the same order, with a presence int
 * before each nullable block. labelingConfig and networkConfig are never written out, so
 * unparcelling builds fresh default instances of both. The full constructor rejects null for the
 * required references, while the shorter constructors fill in defaults for liveConfig,
 * networkConfig, adaptationConfig and cmcdConfig.
 */
package source.config;

import android.os.Parcel;
import android.os.Parcelable;

import app.drm2.BaseDrmConfig;
import app.playback.config.SourceLiveConfig;
import app.thumbnail2.ThumbnailTrack;

import media.model.LabelingConfig;

import vr.VrConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SourceConfig implements Parcelable {

    public static final Parcelable.Creator<SourceConfig> CREATOR = new Parcelable.Creator<SourceConfig>() {
        // Reads the fields in the order writeToParcel writes them.
        @Override
        public SourceConfig createFromParcel(Parcel parcel) {
            String url = parcel.readString();
            // The type is read through SourceItem.CREATOR rather than readParcelable, because
            // writeToParcel writes it directly without a class name.
            SourceItem type = SourceItem.CREATOR.createFromParcel(parcel);
            String title = parcel.readString();
            String description = parcel.readString();
            String posterSource = parcel.readString();
            // A nonzero int means true, matching the 1 or 0 that writeToParcel writes.
            boolean isPosterPersistent = parcel.readInt() != 0;
            // The count prefix sizes the list. For example, a 2 causes exactly two readParcelable
            // calls before the thumbnail is read.
            int trackCount = parcel.readInt();
            ArrayList subtitleTracks = new ArrayList(trackCount);
            for (int i = 0; i < trackCount; i++) {
                subtitleTracks.add(parcel.readParcelable(SourceConfig.class.getClassLoader()));
            }
            // readParcelable returns null when null was written, so a missing thumbnail or DRM
            // config comes back as null.
            ThumbnailTrack thumbnailTrack = parcel.readParcelable(ThumbnailTrack.class.getClassLoader());
            BaseDrmConfig drmConfig = parcel.readParcelable(BaseDrmConfig.class.getClassLoader());
            // Read directly, because writeToParcel calls vrConfig.writeToParcel without a class
            // name.
            VrConfig vrConfig = VrConfig.CREATOR.createFromParcel(parcel);
            List videoCodecPriority = parcel.createStringArrayList();
            List audioCodecPriority = parcel.createStringArrayList();
            SourceOptions options = SourceOptions.CREATOR.createFromParcel(parcel);
            // The flag int distinguishes a null map from an empty one. For example, 0 leaves
            // metadata null, while 1 followed by 0 yields an empty map.
            LinkedHashMap metadata = null;
            if (parcel.readInt() != 0) {
                int entryCount = parcel.readInt();
                // A LinkedHashMap preserves the entry order in which they were written.
                metadata = new LinkedHashMap();
                for (int i = 0; i < entryCount; i++) {
                    metadata.put(parcel.readString(), parcel.readString());
                }
            }
            // liveConfig has its own presence flag; when the flag is 0, no SourceLiveConfig bytes
            // follow.
            SourceLiveConfig liveConfig = parcel.readInt() != 0 ? SourceLiveConfig.CREATOR.createFromParcel(parcel) : null;
            // Consumes the placeholder int that writeToParcel emits in place of networkConfig.
            parcel.readInt();
            SourceAdaptationConfig adaptationConfig = SourceAdaptationConfig.CREATOR.createFromParcel(parcel);
            // readParcelable restores whichever ParcelableMode subtype was written, such as
            // DisabledMode.
            ParcelableMode cmcdConfig = parcel.readParcelable(SourceConfig.class.getClassLoader());
            // labelingConfig and networkConfig are not in the parcel, so new default instances
            // stand in for them.
            return new SourceConfig(url, type, title, description, posterSource, isPosterPersistent, subtitleTracks, thumbnailTrack, drmConfig, new LabelingConfig(), vrConfig, videoCodecPriority, audioCodecPriority, options, metadata, liveConfig, new AnalyticsConfig(), adaptationConfig, cmcdConfig);
        }

        @Override
        public SourceConfig[] newArray(int size) {
            return new SourceConfig[size];
        }
    };

    /**
     * Required; the constructor throws NullPointerException if it is null.
     */
    public final String url;
    public final SourceItem type;
    public String title;
    public String description;
    public String posterSource;
    public boolean isPosterPersistent;
    /**
     * Must not be null, and each element must be Parcelable, because writeToParcel casts every
     * element.
     */
    public List subtitleTracks;
    public ThumbnailTrack thumbnailTrack;
    /**
     * May be null; it is written with writeParcelable, which accepts null.
     */
    public BaseDrmConfig drmConfig;
    public LabelingConfig labelingConfig;
    public VrConfig vrConfig;
    /**
     * Written with writeStringList, so the elements are expected to be Strings; the constructor
     * rejects a null list.
     */
    public List videoCodecPriority;
    public List audioCodecPriority;
    public final SourceOptions options;
    /**
     * May be null. When present, keys and values are cast to String during writing.
     */
    public final Map metadata;
    /**
     * May be null; it is guarded by a presence flag in the parcel.
     */
    public final SourceLiveConfig liveConfig;
    /**
     * Never parcelled; after a round trip it is a fresh AnalyticsConfig.
     */
    public final AnalyticsConfig networkConfig;
    public final SourceAdaptationConfig adaptationConfig;
    /**
     * Constructor-checked as non-null; the shorter constructors supply DisabledMode.INSTANCE.
     */
    public ParcelableMode cmcdConfig;

    /**
     * Each getClass() call throws NullPointerException for a null required argument before any
     * field is assigned. title, description, posterSource, thumbnailTrack, drmConfig, metadata and
     * liveConfig are left nullable.
     */
    public SourceConfig(String url, SourceItem type, String title, String description, String posterSource, boolean isPosterPersistent, List subtitleTracks, ThumbnailTrack thumbnailTrack, BaseDrmConfig drmConfig, LabelingConfig labelingConfig, VrConfig vrConfig, List videoCodecPriority, List audioCodecPriority, SourceOptions options, Map metadata, SourceLiveConfig liveConfig, AnalyticsConfig networkConfig, SourceAdaptationConfig adaptationConfig, ParcelableMode cmcdConfig) {
        url.getClass();
        type.getClass();
        subtitleTracks.getClass();
        labelingConfig.getClass();
        vrConfig.getClass();
        videoCodecPriority.getClass();
        audioCodecPriority.getClass();
        options.getClass();
        networkConfig.getClass();
        adaptationConfig.getClass();
        cmcdConfig.getClass();
        this.url = url;
        this.type = type;
        this.title = title;
        this.description = description;
        this.posterSource = posterSource;
        this.isPosterPersistent = isPosterPersistent;
        this.subtitleTracks = subtitleTracks;
        this.thumbnailTrack = thumbnailTrack;
        this.drmConfig = drmConfig;
        this.labelingConfig = labelingConfig;
        this.vrConfig = vrConfig;
        this.videoCodecPriority = videoCodecPriority;
        this.audioCodecPriority = audioCodecPriority;
        this.options = options;
        this.metadata = metadata;
        this.liveConfig = liveConfig;
        this.networkConfig = networkConfig;
        this.adaptationConfig = adaptationConfig;
        this.cmcdConfig = cmcdConfig;
    }

    // The values a caller gives up to metadata; liveConfig, networkConfig, adaptationConfig and
    // cmcdConfig take their defaults.
    public SourceConfig(String url, SourceItem type, String title, String description, String posterSource, boolean isPosterPersistent, List subtitleTracks, ThumbnailTrack thumbnailTrack, BaseDrmConfig drmConfig, LabelingConfig labelingConfig, VrConfig vrConfig, List videoCodecPriority, List audioCodecPriority, SourceOptions options, Map metadata) {
        // new SourceAdaptationConfig(null) and a new AnalyticsConfig give each instance its own
        // objects rather than shared ones.
        this(url, type, title, description, posterSource, isPosterPersistent, subtitleTracks, thumbnailTrack, drmConfig, labelingConfig, vrConfig, videoCodecPriority, audioCodecPriority, options, metadata, null, new AnalyticsConfig(), new SourceAdaptationConfig(null), DisabledMode.INSTANCE);
    }

    // Default-arguments constructor: each set bit in defaultsMask replaces the matching argument with its default.
    public SourceConfig(String url, SourceItem type, String title, String description, String posterSource, boolean isPosterPersistent, ArrayList subtitleTracks, ThumbnailTrack thumbnailTrack, BaseDrmConfig drmConfig, LabelingConfig labelingConfig, VrConfig vrConfig, ArrayList videoCodecPriority, ArrayList audioCodecPriority, SourceOptions options, LinkedHashMap metadata, int defaultsMask) {
        // Bits 1, 2 and 4 are never consulted, so url, type and title always pass through.
        // Example: mask 0x840 (0x800 | 0x40) replaces only videoCodecPriority and subtitleTracks
        // with Collections.emptyList(). liveConfig, networkConfig, adaptationConfig and cmcdConfig are not
        // parameters here and always become null, new instances or DisabledMode.INSTANCE.
        this(url, type, title,
                (defaultsMask & 8) != 0 ? null : description,
                (defaultsMask & 0x10) != 0 ? null : posterSource,
                (defaultsMask & 0x20) != 0 ? false : isPosterPersistent,
                (defaultsMask & 0x40) != 0 ? Collections.emptyList() : subtitleTracks,
                (defaultsMask & 0x80) != 0 ? null : thumbnailTrack,
                (defaultsMask & 0x100) != 0 ? null : drmConfig,
                (defaultsMask & 0x200) != 0 ? new LabelingConfig() : labelingConfig,
                (defaultsMask & 0x400) != 0 ? new VrConfig() : vrConfig,
                (defaultsMask & 0x800) != 0 ? Collections.emptyList() : videoCodecPriority,
                (defaultsMask & 0x1000) != 0 ? Collections.emptyList() : audioCodecPriority,
                (defaultsMask & 0x2000) != 0 ? new SourceOptions(null, null) : options,
                (defaultsMask & 0x4000) != 0 ? null : metadata,
                null, new AnalyticsConfig(), new SourceAdaptationConfig(null), DisabledMode.INSTANCE);
    }

    @Override
    public final int describeContents() {
        // Returning zero declares that no file descriptors are written into the parcel.
        return 0;
    }

    public final String toString() {
        // Lists the fields for debugging. Only url is wrapped in quotes, and cmcdConfig comes
        // before adaptationConfig.
        return "SourceConfig(url='" + this.url + "', type=" + this.type + ", title=" + this.title + ", description=" + this.description + ", posterSource=" + this.posterSource + ", isPosterPersistent=" + this.isPosterPersistent + ", subtitleTracks=" + this.subtitleTracks + ", thumbnailTrack=" + this.thumbnailTrack + ", drmConfig=" + this.drmConfig + ", labelingConfig=" + this.labelingConfig + ", vrConfig=" + this.vrConfig + ", videoCodecPriority=" + this.videoCodecPriority + ", audioCodecPriority=" + this.audioCodecPriority + ", options=" + this.options + ", metadata=" + this.metadata + ", liveConfig=" + this.liveConfig + ", networkConfig=" + this.networkConfig + ", cmcdConfig=" + this.cmcdConfig + ", adaptationConfig=" + this.adaptationConfig + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fails fast with NullPointerException on a null parcel.
        parcel.getClass();
        parcel.writeString(this.url);
        this.type.writeToParcel(parcel, flags);
        parcel.writeString(this.title);
        parcel.writeString(this.description);
        parcel.writeString(this.posterSource);
        parcel.writeInt(this.isPosterPersistent ? 1 : 0);
        List list = this.subtitleTracks;
        // The size is written first so that createFromParcel knows how many elements to read.
        parcel.writeInt(list.size());
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // writeParcelable records each element's class name, so mixed subtypes survive the
            // round trip.
            parcel.writeParcelable((Parcelable) it.next(), flags);
        }
        parcel.writeParcelable(this.thumbnailTrack, flags);
        parcel.writeParcelable(this.drmConfig, flags);
        // A null check only; labelingConfig is not written, and a reader substitutes a new
        // LabelingConfig.
        this.labelingConfig.getClass();
        this.vrConfig.writeToParcel(parcel, flags);
        parcel.writeStringList(this.videoCodecPriority);
        parcel.writeStringList(this.audioCodecPriority);
        this.options.writeToParcel(parcel, flags);
        Map map = this.metadata;
        // Zero flags a null map. For example, {"k":"v"} is written as 1, 1, "k", "v".
        if (map == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(map.size());
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                parcel.writeString((String) entry.getKey());
                parcel.writeString((String) entry.getValue());
            }
        }
        SourceLiveConfig sourceLiveConfig = this.liveConfig;
        // Zero marks a missing liveConfig; otherwise a 1 is followed by its own fields.
        if (sourceLiveConfig == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            sourceLiveConfig.writeToParcel(parcel, flags);
        }
        // networkConfig is null-checked but not serialized; the constant 1 only fills the int slot
        // that createFromParcel discards.
        this.networkConfig.getClass();
        parcel.writeInt(1);
        this.adaptationConfig.writeToParcel(parcel, flags);
        // Written last and with its class name, so createFromParcel must read it last with
        // readParcelable.
        parcel.writeParcelable(this.cmcdConfig, flags);
    }
}
