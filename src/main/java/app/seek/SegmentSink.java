package app.seek;

import R5.h_2;

import com.bitmovin.media3.common.ParserException;
import com.bitmovin.media3.datasource.DataSourceException;
import com.bitmovin.media3.datasource.cache.CacheDataSink$CacheDataSinkException;

import java.io.EOFException;
import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;

public interface SegmentSink {
    /**
     * input is read with bytesLeft bytes still expected; parse, source, cache, end-of-stream and
     * interrupt failures propagate as exceptions.
     */
    boolean load(h_2 input, long bytesLeft) throws ParserException, DataSourceException, CacheDataSink$CacheDataSinkException, EOFException, InterruptedIOException, UnsupportedEncodingException;

    void onSeek(long timeUs);

    void onRead(long position, int size);
}
