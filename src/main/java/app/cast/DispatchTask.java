/*
 * A Runnable that replays one deferred call chosen by kind. Kind 0 seeks the cast player to a
 * position in a source. The other kinds push a task carrying the argument and time into an event
 * registry or pipeline under code 26. target and argument are cast to what the chosen kind needs,
 * so they must match it.
 */
package app.cast;

import alsania.SourceItem;

import app.core.ComponentHolder;
import app.core.MultiWrapper;
import app.dispatch2.EventTask;
import app.media.bundle.CueBundleCodec;
import app.media3.MediaSessionImpl;
import app.media3.SessionWrapper;
import app.operation.ExecutorHolder;
import app.operation.OperationSession;

import logging.LogTags;

import pipeline.EventFactory;
import pipeline.EventPipeline;
import pipeline.PipelineBatch;

import common.TagHolder;

import registry.EventBatch;
import registry.EventRegistry;

public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;
    /**
     * For kind 0 this is the seek position given to CastPlayer.seekTo. For the other kinds it is
     * carried inside the dispatched task.
     */
    public final long time;

    public DispatchTask(final int kind, final long time, final Object target, final Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.time = time;
    }

    @Override
    public final void run() {
        final Object argument = this.argument;
        final long time = this.time;
        final Object target = this.target;
        switch (this.kind) {
            case 0: {
                final SourceItem source = (SourceItem)argument;
                CastPlayer.seekTo((CastPlayer)target, source, time);
                return;
            }
            case 1: {
                // Kind 1 needs a ComponentHolder whose secondary is a SessionWrapper; any other
                // type fails with ClassCastException.
                final ComponentHolder holder = (ComponentHolder)target;
                holder.getClass();
                final String tag = TagHolder.TAG;
                final MediaSessionImpl impl = ((SessionWrapper)holder.secondary).impl;
                final EventRegistry registry = impl.registry;
                final EventBatch batch = registry.obtain();
                registry.dispatch(batch, 26, new app.operation.DispatchTask(batch, argument, time));
                // A further code 26 event goes through eventSink only when the argument is the
                // same object as the session's pending value.
                if (impl.pending == argument) {
                    final EventFactory eventFactory = new EventFactory(22);
                    impl.eventSink.send(26, eventFactory);
                }
                return;
            }
            // Every kind other than 0 and 1 lands here. It needs a MultiWrapper target whose
            // secondary is an ExecutorHolder.
            default: {
                final MultiWrapper wrapper = (MultiWrapper)target;
                wrapper.getClass();
                final String logTag = LogTags.TAG;
                final OperationSession session = ((ExecutorHolder)wrapper.secondary).session;
                final EventPipeline pipeline = session.pipeline;
                final PipelineBatch batch = pipeline.obtain();
                pipeline.dispatch(batch, 26, new EventTask(batch, argument, time));
                if (session.pendingArgument == argument) {
                    final CueBundleCodec cueBundleCodec = new CueBundleCodec(14);
                    session.listeners.sendEvent(26, cueBundleCodec);
                }
                return;
            }
        }
    }
}
