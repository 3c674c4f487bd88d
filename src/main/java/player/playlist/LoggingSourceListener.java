/*
 * SourceListener that ignores the source and the seek position. It only warns through
 * NoSourceLoaded that no source is loaded, naming the attempted action as add, remove or seek.
 */
package player.playlist;

import diagnostics.NoSourceLoaded;

import dispatch.MainHandlerDispatcher;

import source.config.ConfigExtension;

public final class LoggingSourceListener implements SourceListener {

    /**
     * Passed unchanged to every warning.
     */
    public final MainHandlerDispatcher errorSink;

    public LoggingSourceListener(MainHandlerDispatcher errorSink) {
        this.errorSink = errorSink;
    }
    @Override
    public final void onSourceAdded(ConfigExtension mediaSource) {
        String verb = "add";
        NoSourceLoaded.warnNoSourceLoaded(errorSink, verb);
    }

    @Override
    public final void onSourceRemoved(ConfigExtension mediaSource) {
        String verb = "remove";
        NoSourceLoaded.warnNoSourceLoaded(errorSink, verb);
    }

    @Override
    public final void onSourceSeeked(ConfigExtension mediaSource, double seekPosition) {
        String verb = "seek";
        NoSourceLoaded.warnNoSourceLoaded(errorSink, verb);
    }
}
