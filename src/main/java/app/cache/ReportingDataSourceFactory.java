/*
 * Builds a ReportingDataSource around each upstream source, so every created source reports to the
 * same listener. When the upstream factory is itself typed, the request type is passed down the
 * chain.
 */
package app.cache;

import androidx.media3.datasource.HttpDataSource;

import java.util.Map;

import app.download.DownloadType;

public final class ReportingDataSourceFactory implements TypedDataSourceFactory {
    public final TransferReportListener listener;
    public final DownloadType requestType;
    public final HttpDataSource.Factory upstreamFactory;

    public ReportingDataSourceFactory(DownloadType requestType, HttpDataSource.Factory upstreamFactory, TransferReportListener listener) {
        this.requestType = requestType;
        this.upstreamFactory = upstreamFactory;
        this.listener = listener;
    }

    @Override
    public final HttpDataSource createDataSourceForRequestType(DownloadType requestType) {
        HttpDataSource.Factory dataSourceFactory = this.upstreamFactory;
        // A typed upstream factory receives the same request type, so stacked wrapper factories
        // all see one type; any other factory falls back to its plain createDataSource.
        HttpDataSource upstream = dataSourceFactory instanceof TypedDataSourceFactory
                ? ((TypedDataSourceFactory) dataSourceFactory).createDataSourceForRequestType(requestType)
                : dataSourceFactory.createDataSource();
        return new ReportingDataSource(requestType, upstream, this.listener);
    }

    @Override
    public final HttpDataSource createDataSource() {
        // The untyped call uses the type given to the constructor.
        return createDataSourceForRequestType(this.requestType);
    }

    @Override
    public final HttpDataSource.Factory setDefaultRequestProperties(Map<String, String> defaultRequestProperties) {
        this.upstreamFactory.setDefaultRequestProperties(defaultRequestProperties);
        // Returns this wrapper, not the upstream factory, so chained calls keep reporting enabled.
        return this;
    }
}
