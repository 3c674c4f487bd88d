package app.cache;

import m5.p_2;
import m5.q;

import network.DownloadType;

public interface TypedDataSourceFactory extends p_2 {
    q createDataSourceForRequestType(DownloadType requestType);
}
