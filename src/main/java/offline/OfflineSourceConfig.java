package offline;

import java.io.File;

import source.config.SourceConfig;

/**
 * A source played from a download. offlineMetadata is the download's folder, whose cached media
 * OfflineTrackMapper opens; downloaded tells whether the download finished, and downloadFile is
 * the file that holds its stored stream keys.
 */
public class OfflineSourceConfig extends SourceConfig {
    public final File offlineMetadata;
    public final boolean downloaded;
    public final File downloadFile;
    /**
     * The key set id of the download's stored offline licence, when it has one: DrmSessionFactory
     * plays from it. Nothing built stores one yet.
     */
    public byte[] offlineLicenseKey;

    public OfflineSourceConfig(SourceConfig config, File offlineMetadata, boolean downloaded, File downloadFile) {
        super(config.url, config.type, config.title, config.description, config.posterSource, config.isPosterPersistent, config.subtitleTracks, config.thumbnailTrack, config.drmConfig, config.labelingConfig, config.vrConfig, config.videoCodecPriority, config.audioCodecPriority, config.options, config.metadata, config.liveConfig, config.networkConfig, config.adaptationConfig, config.cmcdConfig);
        this.offlineMetadata = offlineMetadata;
        this.downloaded = downloaded;
        this.downloadFile = downloadFile;
    }
}
