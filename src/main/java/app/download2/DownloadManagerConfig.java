/*
 * Holds one shared OfflineConfig built at class load from the library's default offline options,
 * which requireNonNull insists are present.
 */
package app.download2;

import com.bitmovin.player.offline.service.BitmovinDownloadService;

import java.util.Objects;

import offline.OfflineConfig;
import offline.OfflineFlag;

public abstract class DownloadManagerConfig {
    public static final OfflineConfig downloadManager = new OfflineConfig(3, 3, Objects.requireNonNull(BitmovinDownloadService.defaultOfflineOptions), new OfflineFlag(true));
}
