/*
 * A presentation backed by a navigation host: dismissing it pops the host's back stack, it reports
 * the id it was built with, and it is never a placeholder.
 */
package app.account;

import app.nav.HostController;

public final class ActivePresentation implements Presentation {
    public final HostController handle;
    public final int id;

    public ActivePresentation(int id, HostController handle) {
        this.id = id;
        this.handle = handle;
    }

    @Override
    public void dismiss() {
        this.handle.popBackStack();
    }

    @Override
    public int getId() {
        return this.id;
    }

    @Override
    public boolean isPlaceholder() {
        return false;
    }
}
