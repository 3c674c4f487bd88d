package app.serialization2;

import java.io.File;
import java.util.Objects;

import app.util5.ComposeHelpersKt;
import app.util5.UiUtils;

import kotlin.Pair;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import offline.OfflineSource;

import source.config.SourceItem;

/**
 * Stores an OfflineSource through OfflineSourceConfigSurrogate and reuses that surrogate's
 * descriptor.
 */
public final class SourceSerializer implements KSerializer {
    public static final SourceSerializer INSTANCE;
    public static final SerialDescriptor descriptor;
    
    static {
        INSTANCE = new SourceSerializer();
        descriptor = OfflineSourceConfigSurrogate.Companion.serializer().getDescriptor();
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return SourceSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        final OfflineSource offlineSource = (OfflineSource) value;
        // cmcdConfig goes through UiUtils.toConfigInfo first. Every other field is passed to the
        // surrogate as it is.
        encoder.encodeSerializableValue(OfflineSourceConfigSurrogate.Companion.serializer(), new OfflineSourceConfigSurrogate(offlineSource.sourceId, offlineSource.sourceItem, offlineSource.name, offlineSource.url, offlineSource.url2, offlineSource.autoPlay, offlineSource.sourceOptions, offlineSource.entries, offlineSource.thumbnailTrack, offlineSource.drmConfig, offlineSource.vrConfig, offlineSource.cues, offlineSource.markers, offlineSource.headers, offlineSource.data, offlineSource.file, offlineSource.cacheFile, offlineSource.persistent, offlineSource.liveConfig, offlineSource.analyticsConfig, UiUtils.toConfigInfo(offlineSource.cmcdConfig)));
    }
    
    @Override
    public final OfflineSource deserialize(final Decoder decoder) {
        final OfflineSourceConfigSurrogate offlineSourceConfigSurrogate = (OfflineSourceConfigSurrogate) decoder.decodeSerializableValue(OfflineSourceConfigSurrogate.Companion.serializer());
        // The pair's first value is the sourceId and its second the SourceItem.
        final Pair streamSource = ComposeHelpersKt.toStreamSource(offlineSourceConfigSurrogate);
        final String sourceId = (String) streamSource.getFirst();
        final SourceItem sourceItem = (SourceItem) streamSource.getSecond();
        // A null filePath throws NullPointerException before any File is built. cachePath gets the
        // same check below.
        Objects.requireNonNull(offlineSourceConfigSurrogate.filePath);
        final File file = new File(offlineSourceConfigSurrogate.filePath);
        Objects.requireNonNull(offlineSourceConfigSurrogate.cachePath);
        // Besides the pair, only data, the two paths and persistent are read from the surrogate.
        return new OfflineSource(sourceId, sourceItem, offlineSourceConfigSurrogate.data, file, new File(offlineSourceConfigSurrogate.cachePath), offlineSourceConfigSurrogate.persistent);
    }
}
