/*
 * Creates routing-mode CacheAwareDataSource instances over an HTTP source built by a
 * ReportingDataSourceFactory. Every source it makes shares one application Context and one
 * TransferListener.
 */
package app.cache;

import android.content.Context;

import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.HttpDataSource;
import androidx.media3.datasource.TransferListener;

import app.download.DownloadType;

public final class CacheDataSourceFactory implements DataSource.Factory {

    public final Context appContext;
    public final TransferListener transferListener;
    public final ReportingDataSourceFactory factory;

    public CacheDataSourceFactory(Context context, TransferListener transferListener, ReportingDataSourceFactory factory) {
        context.getClass();
        this.transferListener = transferListener;
        this.factory = factory;
        // The application context is stored instead of the Context passed in, and a null result
        // fails the check on the next line.
        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();
        this.appContext = applicationContext;
    }

    @Override
    public final DataSource createDataSource() {
        ReportingDataSourceFactory factory = this.factory;
        // createDataSource() always uses the factory's own requestType. createDataSource(requestType) lets the caller pick
        // another.
        HttpDataSource dataSource = factory.createDataSourceForRequestType(factory.requestType);
        Context context = this.appContext;
        TransferListener listener = this.transferListener;
        // The listener goes into the new source's listener list, so it reaches asset, file and
        // content sources opened later, but not the HTTP upstream.
        return new CacheAwareDataSource(context, listener, dataSource);
    }

    public final CacheAwareDataSource createDataSource(DownloadType requestType) {
        HttpDataSource dataSource = this.factory.createDataSourceForRequestType(requestType);
        return new CacheAwareDataSource(this.appContext, this.transferListener, dataSource);
    }
}
