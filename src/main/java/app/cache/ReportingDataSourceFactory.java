package app.cache;

import m5.p_2;
import m5.q;

import network.DownloadType;

public final class ReportingDataSourceFactory implements p_2, TypedDataSourceFactory {
    public final TransferReportListener listener;
    public final DownloadType requestType;
    public final p_2 upstreamFactory;

    public ReportingDataSourceFactory(DownloadType requestType, p_2 upstreamFactory, TransferReportListener listener) {
        this.requestType = requestType;
        this.upstreamFactory = upstreamFactory;
        this.listener = listener;
    }

    @Override
    public final q createDataSourceForRequestType(DownloadType requestType) {
        p_2 dataSourceFactory = this.upstreamFactory;
        q upstream = dataSourceFactory instanceof TypedDataSourceFactory
                ? ((TypedDataSourceFactory) dataSourceFactory).createDataSourceForRequestType(requestType)
                : dataSourceFactory.a();
        return new ReportingDataSource(requestType, upstream, this.listener);
    }

    @Override
    public final q a() {
        return createDataSourceForRequestType(this.requestType);
    }
}
