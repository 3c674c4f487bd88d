/*
 * An HttpDataSource.Factory that can also create a source for a given DownloadType; the wrapper
 * factories here pass the type down to it.
 */
package app.cache;

import androidx.media3.datasource.HttpDataSource;

import app.download.DownloadType;

public interface TypedDataSourceFactory extends HttpDataSource.Factory {
    HttpDataSource createDataSourceForRequestType(DownloadType requestType);
}
