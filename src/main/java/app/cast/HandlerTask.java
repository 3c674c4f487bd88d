/*
 * Runs a listener change on a CastSessionController as a posted Runnable. Kind 0 detaches the
 * listeners and every other kind attaches them.
 */
package app.cast;

public final class HandlerTask implements Runnable {
    public final int kind;
    public final CastSessionController bridge;

    public HandlerTask(final CastSessionController bridge, final int kind) {
        this.kind = kind;
        this.bridge = bridge;
    }

    @Override
    public final void run() {
        // Kind 1 and any other nonzero value take the attach branch.
        switch (this.kind) {
            case 0: {
                CastSessionController.detachListeners(this.bridge);
                return;
            }
            default: {
                CastSessionController.attachListeners(this.bridge);
                return;
            }
        }
    }
}
