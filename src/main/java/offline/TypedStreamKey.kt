package offline

/**
 * The player SDK's stream key that also carries its track type (OfflineDownloadManager and
 * app.download2.MainThreadHandler read it). media3's StreamKey is final, so no stream key of a
 * request is one here and those reads give no track type.
 */
class TypedStreamKey(@JvmField val trackType: Int)
