package app.cache;

import android.net.Uri;

import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;

import com.google.common.collect.ImmutableMap;

import media.config.PlayerConfig;

import app.drm2.DrmDataType;

import java.util.Map;

import network.error.Logger2;

import app.download.DownloadType;

public final class UserAgentDataSource implements HttpDataSource {
    public final DownloadType requestType;
    public final PlayerConfig session;
    public final String userAgent;
    public final HttpDataSource upstream;
    public byte[] psshData = null;

    public UserAgentDataSource(String userAgent, DownloadType requestType, HttpDataSource upstream, PlayerConfig playerConfig, Logger2 logger) {
        userAgent.getClass();
        upstream.getClass();
        playerConfig.getClass();
        this.userAgent = userAgent;
        this.requestType = requestType;
        this.upstream = upstream;
        this.session = playerConfig;
    }

    @Override
    public final Map getResponseHeaders() {
        Map responseHeaders = this.upstream.getResponseHeaders();
        responseHeaders.getClass();
        return responseHeaders;
    }

    @Override
    public final void close() throws HttpDataSource.HttpDataSourceException {
        this.upstream.close();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws HttpDataSource.HttpDataSourceException {
        buffer.getClass();
        return this.upstream.read(buffer, offset, length);
    }

    @Override
    public final long open(DataSpec requestDataSpec) throws HttpDataSource.HttpDataSourceException {
        requestDataSpec.getClass();
        Map<String, String> httpRequestHeaders = requestDataSpec.httpRequestHeaders;
        String authHeader = (String) httpRequestHeaders.get("user-agent");
        boolean allowMissingCustomData = true;
        // Adds the configured user agent when the request carries none.
        if (authHeader == null || authHeader.length() <= 0) {
            ImmutableMap.Builder<String, String> headersBuilder = ImmutableMap.builder();
            headersBuilder.putAll(httpRequestHeaders.entrySet());
            headersBuilder.put("user-agent", this.userAgent);
            ImmutableMap<String, String> headers = headersBuilder.buildKeepingLast();
            DataSpec.Builder buildUpon = requestDataSpec.buildUpon();
            buildUpon.setHttpRequestHeaders(headers);
            requestDataSpec = buildUpon.build();
        }
        Object customData = requestDataSpec.customData;
        if (customData != null ? !(customData instanceof RequestTypeCustomData) : !allowMissingCustomData) {
            throw new IllegalStateException("DataSpec customData must be of type DataSpecCustomData");
        }
        DataSpec.Builder buildUpon2 = requestDataSpec.buildUpon();
        RequestTypeCustomData existingCustomData = (RequestTypeCustomData) customData;
        DownloadType requestType = this.requestType;
        buildUpon2.setCustomData(existingCustomData != null
                ? new RequestTypeCustomData(requestType)
                : new RequestTypeCustomData(requestType));
        DataSpec build = buildUpon2.build();
        build.uri.toString().getClass();
        build.httpRequestHeaders.getClass();
        int httpMethod = build.httpMethod;
        byte[] bArr = this.psshData;
        if (bArr != null) {
            DrmDataType dataType = DrmDataType.PsshBox;
        }
        PlayerConfig playerConfig = this.session;
        playerConfig.networkConfig.getClass();
        long open = this.upstream.open(build);
        playerConfig.networkConfig.getClass();
        playerConfig.mediaConfig.requestTypes.contains(requestType);
        return open;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        transferListener.getClass();
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final int getResponseCode() {
        return this.upstream.getResponseCode();
    }

    @Override
    public final void setRequestProperty(String name, String value) {
        this.upstream.setRequestProperty(name, value);
    }

    @Override
    public final void clearRequestProperty(String name) {
        this.upstream.clearRequestProperty(name);
    }

    @Override
    public final void clearAllRequestProperties() {
        this.upstream.clearAllRequestProperties();
    }
}
