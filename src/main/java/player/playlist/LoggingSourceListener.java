package player.playlist;

import android.support.v4.media.session.b_2;

import dispatch.MainHandlerDispatcher;

import source.config.ConfigExtension;

/**
 * Each callback passes only a verb and the sink to b_2.e. The source and the seek position are not
 * passed on.
 */
public final class LoggingSourceListener implements SourceListener {

    public final MainHandlerDispatcher errorSink;

    public LoggingSourceListener(MainHandlerDispatcher errorSink) {
        this.errorSink = errorSink;
    }
    @Override
    public final void onSourceAdded(ConfigExtension mediaSource) {
        String verb = "add";
        b_2.e(errorSink, verb);
    }

    @Override
    public final void onSourceRemoved(ConfigExtension mediaSource) {
        String verb = "remove";
        b_2.e(errorSink, verb);
    }

    @Override
    public final void onSourceSeeked(ConfigExtension mediaSource, double seekPosition) {
        String verb = "seek";
        b_2.e(errorSink, verb);
    }
}
