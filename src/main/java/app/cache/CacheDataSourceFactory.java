package app.cache;

import android.content.Context;

import app.download.DownloadType;

import m5.w_2;

/**
 * Creates routing-mode CacheAwareDataSource instances over the reporting factory's source. Only
 * the application context is kept, so a shorter-lived context passed in is not retained.
 */
public final class CacheDataSourceFactory implements m5.e_2 {

    public final Context appContext;
    public final w_2 transferListener;
    public final ReportingDataSourceFactory factory;

    public CacheDataSourceFactory(Context context, w_2 transferListener, ReportingDataSourceFactory factory) {
        context.getClass();
        this.transferListener = transferListener;
        this.factory = factory;
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.appContext = applicationContext;
    }

    @Override
    public final m5.f_2 a() {
        ReportingDataSourceFactory factory = this.factory;
        // a() always uses the factory's own requestType. createDataSource lets the caller pick
        // another.
        m5.q dataSource = factory.createDataSourceForRequestType(factory.requestType);
        Context context = this.appContext;
        w_2 listener = this.transferListener;
        return new CacheAwareDataSource(context, listener, dataSource);
    }

    public final CacheAwareDataSource createDataSource(DownloadType requestType) {
        m5.q dataSource = this.factory.createDataSourceForRequestType(requestType);
        return new CacheAwareDataSource(this.appContext, this.transferListener, dataSource);
    }
}
