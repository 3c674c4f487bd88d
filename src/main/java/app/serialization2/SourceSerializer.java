/*
 * Maps an offline source config to and from a serializable surrogate,
 * app.serialization2.SourceConfig, which is a separate type from source.config.SourceConfig.
 * serialize copies the offline source's fields into the surrogate and encodes that surrogate.
 * deserialize decodes a surrogate and turns it into an id and source item pair through
 * toStreamSource. It then builds a new OfflineSourceConfig from that pair, the surrogate's file
 * and cache paths, the persistent flag and the data field. Both directions use the surrogate's
 * serializer, and its descriptor is reported as this serializer's descriptor.
 */
package app.serialization2;

import java.io.File;
import java.util.Objects;

import app.util5.CmcdConfigInfoKt;
import app.util5.ComposeHelpersSourcesKt;

import kotlin.Pair;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import offline.OfflineSourceConfig;

import source.config.SourceItem;

public final class SourceSerializer implements KSerializer {
    public static final SourceSerializer INSTANCE;
    public static final SerialDescriptor descriptor;
    
    static {
        INSTANCE = new SourceSerializer();
        // The descriptor is copied from the surrogate's serializer, so the two always report the
        // same structure.
        descriptor = SourceConfig.Companion2.serializer().getDescriptor();
    }
    
    @Override
    public final SerialDescriptor getDescriptor() {
        return SourceSerializer.descriptor;
    }
    
    @Override
    public final void serialize(final Encoder encoder, final Object value) {
        // The cast assumes every value passed in is an OfflineSourceConfig; any other type fails
        // with ClassCastException.
        final OfflineSourceConfig offlineSource = (OfflineSourceConfig) value;
        // cmcdConfig goes through toConfigInfo first. Every other field is passed to the
        // surrogate as it is.
        encoder.encodeSerializableValue(SourceConfig.Companion2.serializer(), new SourceConfig(offlineSource.url, offlineSource.type, offlineSource.title, offlineSource.description, offlineSource.posterSource, offlineSource.isPosterPersistent, offlineSource.options, offlineSource.subtitleTracks, offlineSource.thumbnailTrack, offlineSource.drmConfig, offlineSource.vrConfig, offlineSource.videoCodecPriority, offlineSource.audioCodecPriority, offlineSource.metadata, offlineSource.offlineLicenseKey, offlineSource.offlineMetadata, offlineSource.downloadFile, offlineSource.downloaded, offlineSource.liveConfig, offlineSource.networkConfig, CmcdConfigInfoKt.toConfigInfo(offlineSource.cmcdConfig)));
    }
    
    @Override
    public final OfflineSourceConfig deserialize(final Decoder decoder) {
        final SourceConfig offlineSourceConfigSurrogate = (SourceConfig) decoder.decodeSerializableValue(SourceConfig.Companion2.serializer());
        // The pair from toStreamSource supplies the id (first) and the SourceItem (second) for the
        // rebuilt config.
        final Pair streamSource = ComposeHelpersSourcesKt.toStreamSource(offlineSourceConfigSurrogate);
        final String sourceId = (String) streamSource.getFirst();
        final SourceItem sourceItem = (SourceItem) streamSource.getSecond();
        // A surrogate without filePath fails here with NullPointerException before any File is
        // created, and the same holds for cachePath two lines below.
        Objects.requireNonNull(offlineSourceConfigSurrogate.filePath);
        final File file = new File(offlineSourceConfigSurrogate.filePath);
        Objects.requireNonNull(offlineSourceConfigSurrogate.cachePath);
        // Besides the pair, only data, the two paths and persistent are read from the surrogate.
        // The rest of the source config takes its defaults (mask 0x7FF8).
        final OfflineSourceConfig offlineSource = new OfflineSourceConfig(new source.config.SourceConfig(sourceId, sourceItem, null, null, null, false, null, null, null, null, null, null, null, null, null, 0x7FF8), file, offlineSourceConfigSurrogate.persistent, new File(offlineSourceConfigSurrogate.cachePath));
        // The offline license key is set after construction, from the surrogate's data field.
        offlineSource.offlineLicenseKey = offlineSourceConfigSurrogate.data;
        return offlineSource;
    }
}
