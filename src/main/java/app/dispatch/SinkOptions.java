package app.dispatch;

/**
 * Options of the player's HTTP data source factory (CacheSourceProvider builds it with
 * SinkOptions(false)): whether a redirect may switch between http and https.
 */
public final class SinkOptions {
    public final boolean allowCrossProtocolRedirects;

    public SinkOptions(boolean allowCrossProtocolRedirects) {
        this.allowCrossProtocolRedirects = allowCrossProtocolRedirects;
    }
}
