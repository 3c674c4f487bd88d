package app.cache;

import B1.d_2;

import android.net.Uri;

import com.bitmovin.media3.common.ParserException;
import com.bitmovin.media3.datasource.DataSourceException;
import com.bitmovin.media3.datasource.cache.CacheDataSink;

import media.config.PlayerConfig;

import drm.DrmDataType;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import network.error.Logger2;

import m5.h_2;
import m5.i_2;
import m5.q;
import m5.w_2;

import app.download.DownloadType;

import uf.A0_2;

public final class UserAgentDataSource implements q {
    public final DownloadType requestType;
    public final PlayerConfig session;
    public final String userAgent;
    public final q upstream;
    public byte[] psshData = null;

    public UserAgentDataSource(String userAgent, DownloadType requestType, q upstream, PlayerConfig playerConfig, Logger2 logger) {
        userAgent.getClass();
        upstream.getClass();
        playerConfig.getClass();
        this.userAgent = userAgent;
        this.requestType = requestType;
        this.upstream = upstream;
        this.session = playerConfig;
    }

    @Override
    public final Map b() {
        Map responseHeaders = this.upstream.b();
        responseHeaders.getClass();
        return responseHeaders;
    }

    @Override
    public final void close() {
        this.upstream.close();
    }

    @Override
    public final Uri l() {
        return this.upstream.l();
    }

    @Override
    public final int o(byte[] buffer, int offset, int length) throws ParserException, DataSourceException, CacheDataSink.CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException {
        buffer.getClass();
        return this.upstream.o(buffer, offset, length);
    }

    @Override
    public final long p(i_2 requestDataSpec) throws ParserException, DataSourceException, CacheDataSink.CacheDataSinkException, InterruptedIOException, UnsupportedEncodingException {
        requestDataSpec.getClass();
        Map httpRequestHeaders = requestDataSpec.e;
        String authHeader = (String) httpRequestHeaders.get("user-agent");
        boolean allowMissingCustomData = true;
        // Adds the configured user agent when the request carries none.
        if (authHeader == null || authHeader.length() <= 0) {
            d_2 headersBuilder = new d_2(4, 23);
            headersBuilder.Q(httpRequestHeaders.entrySet());
            headersBuilder.P("user-agent", this.userAgent);
            A0_2 headers = headersBuilder.m(true);
            h_2 buildUpon = requestDataSpec.a();
            buildUpon.e = headers;
            requestDataSpec = buildUpon.a();
        }
        Object customData = requestDataSpec.j;
        if (customData != null ? !(customData instanceof RequestTypeCustomData) : !allowMissingCustomData) {
            throw new IllegalStateException("DataSpec customData must be of type DataSpecCustomData");
        }
        h_2 buildUpon2 = requestDataSpec.a();
        RequestTypeCustomData existingCustomData = (RequestTypeCustomData) customData;
        DownloadType requestType = this.requestType;
        buildUpon2.j = existingCustomData != null
                ? new RequestTypeCustomData(requestType)
                : new RequestTypeCustomData(requestType);
        i_2 build = buildUpon2.a();
        build.a.toString().getClass();
        build.e.getClass();
        int httpMethod = build.c;
        byte[] bArr = this.psshData;
        if (bArr != null) {
            DrmDataType dataType = DrmDataType.PsshBox;
        }
        PlayerConfig playerConfig = this.session;
        playerConfig.networkConfig.getClass();
        long open = this.upstream.p(build);
        playerConfig.networkConfig.getClass();
        playerConfig.mediaConfig.requestTypes.contains(requestType);
        return open;
    }

    @Override
    public final void x(w_2 transferListener) {
        transferListener.getClass();
        this.upstream.x(transferListener);
    }

    @Override
    public final int z() {
        return this.upstream.z();
    }
}
