package app.player.session;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

import app.player5.RendererReportProcessor;
import app.media2.RenderTarget;

/**
 * Receives frame-render callbacks from the processor until release.
 */
public final class FrameRenderListener implements bridge.JsBridge {
    public final RendererReportProcessor renderer;
    public final ReentrantLock lock;
    public final ArrayList pendingFrames;
    public final RenderTarget surface;

    public FrameRenderListener(RendererReportProcessor rendererReportProcessor, RenderTarget renderTarget) {
        rendererReportProcessor.getClass();
        renderTarget.getClass();
        this.renderer = rendererReportProcessor;
        this.surface = renderTarget;
        this.pendingFrames = new ArrayList<>();
        this.lock = new ReentrantLock();
        // The processor calls back through a reference to onFrameRendered
        rendererReportProcessor.resetCallback = () -> { onFrameRendered(); return Unit.INSTANCE; };
    }

    /**
     * The renderer was reset (RendererReportProcessor's reset report): the frames still waiting are
     * dropped, under the lock that guards them.
     */
    public final void onFrameRendered() {
        lock.lock();
        try {
            pendingFrames.clear();
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final void dispose() {
        // Clearing the callback stops the processor from calling into this listener after release.
        this.renderer.resetCallback = null;
    }
}
