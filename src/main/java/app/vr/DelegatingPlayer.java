/*
 * Routes every ViewingWindowController call to one of two controllers: the primary's clock and,
 * when present, the secondary's viewingWindowController. Getters ask only activeDelegate, so they
 * read from the secondary while the selector reports it available and from the primary's clock
 * otherwise. Setters always reach the primary's clock last. Direction, gyroscope and move calls
 * reach the secondary first only while the selector reports it available, while renderer, touch,
 * interval, threshold and listener calls reach it whenever it has a controller. The primary and
 * its clock are used without null checks, so both must be set.
 */
package app.vr;

import app.cast.CastAvailability;

import alsania.ImaAdPlayer;
import alsania.CastPlaybackController;

import android.opengl.GLSurfaceView.Renderer;

import vr.ViewingWindowController;

import geometry.ViewingDirection;
import viewing.ViewingDirectionChange;
import viewing.ViewingCallback;

public final class DelegatingPlayer implements ViewingWindowController {
    /**
     * Must not be null: its clock is the fallback for every getter and is called by every setter.
     */
    public final ImaAdPlayer primary;
    public final CastPlaybackController secondary;
    /**
     * Decides at each call which controller is active; when it is null, the secondary is never
     * chosen for reads or for the availability-gated setters.
     */
    public final CastAvailability selector;

    public DelegatingPlayer(ImaAdPlayer primary, CastPlaybackController secondary, CastAvailability selector) {
        this.primary = primary;
        this.secondary = secondary;
        this.selector = selector;
    }

    @Override
    public ViewingDirection getViewingDirection() {
        return activeDelegate().getViewingDirection();
    }

    @Override
    public boolean isGyroscopeEnabled() {
        return activeDelegate().isGyroscopeEnabled();
    }

    @Override
    public boolean isTouchControlEnabled() {
        return activeDelegate().isTouchControlEnabled();
    }

    @Override
    public void setViewingDirection(ViewingDirection value) {
        // The secondary gets the new direction only while it is available, so an unavailable
        // secondary keeps its old direction; the primary always gets it, so it already holds the
        // latest value when reads fall back to it.
        ViewingWindowController delegate = null;
        if (secondary != null && secondary.viewingWindowController != null) {
            if (selector != null && selector.isAvailable()) {
                delegate = secondary.viewingWindowController;
            }
            if (delegate != null) {
                delegate.setViewingDirection(value);
            }
        }
        primary.clock.setViewingDirection(value);
    }

    @Override
    public void setVrRenderer(Renderer renderer) {
        // Unlike the direction setters, this forwards regardless of the selector, so the
        // secondary's renderer is already set when it becomes available.
        if (secondary != null && secondary.viewingWindowController != null) {
            secondary.viewingWindowController.setVrRenderer(renderer);
        }
        primary.clock.setVrRenderer(renderer);
    }

    @Override
    public void setGyroscopeEnabled(boolean useGyroscope) {
        ViewingWindowController delegate = null;
        if (secondary != null && secondary.viewingWindowController != null) {
            if (selector != null && selector.isAvailable()) {
                delegate = secondary.viewingWindowController;
            }
            if (delegate != null) {
                delegate.setGyroscopeEnabled(useGyroscope);
            }
        }
        primary.clock.setGyroscopeEnabled(useGyroscope);
    }

    @Override
    public double getViewingDirectionChangeEventInterval() {
        return activeDelegate().getViewingDirectionChangeEventInterval();
    }

    @Override
    public double getViewingDirectionChangeThreshold() {
        return activeDelegate().getViewingDirectionChangeThreshold();
    }

    @Override
    public void setTouchControlEnabled(boolean enabled) {
        if (secondary != null && secondary.viewingWindowController != null) {
            secondary.viewingWindowController.setTouchControlEnabled(enabled);
        }
        primary.clock.setTouchControlEnabled(enabled);
    }

    @Override
    public void setViewingDirectionChangeEventInterval(double newInterval) {
        if (secondary != null && secondary.viewingWindowController != null) {
            secondary.viewingWindowController.setViewingDirectionChangeEventInterval(newInterval);
        }
        primary.clock.setViewingDirectionChangeEventInterval(newInterval);
    }

    @Override
    public void setViewingDirectionChangeThreshold(double updatedInterval) {
        if (secondary != null && secondary.viewingWindowController != null) {
            secondary.viewingWindowController.setViewingDirectionChangeThreshold(updatedInterval);
        }
        primary.clock.setViewingDirectionChangeThreshold(updatedInterval);
    }

    @Override
    public void moveViewingDirection(ViewingDirectionChange change) {
        // Same gating as setViewingDirection: a relative change goes to the secondary only while
        // it is available, but always to the primary's clock.
        ViewingWindowController delegate = null;
        if (secondary != null && secondary.viewingWindowController != null) {
            if (selector != null && selector.isAvailable()) {
                delegate = secondary.viewingWindowController;
            }
            if (delegate != null) {
                delegate.moveViewingDirection(change);
            }
        }
        primary.clock.moveViewingDirection(change);
    }

    @Override
    public void setVrListener(ViewingCallback listener) {
        if (secondary != null && secondary.viewingWindowController != null) {
            secondary.viewingWindowController.setVrListener(listener);
        }
        primary.clock.setVrListener(listener);
    }

    // The secondary controller is used while the selector reports it as available, else the primary one.
    public final ViewingWindowController activeDelegate() {
        // Every condition is rechecked on each call, so two calls in a row can return different
        // controllers as availability changes.
        if (secondary != null && secondary.viewingWindowController != null
                && selector != null && selector.isAvailable()) {
            return secondary.viewingWindowController;
        }
        return primary.clock;
    }
}
