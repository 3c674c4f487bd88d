/*
 * Checks through getClass() calls that all three arguments are non-null, then keeps only the
 * shared helper holder; both sessions are dropped after the check.
 */
package app.cache;

import media.session.SessionModule;

public final class ConfigHolder {
    public final SharedHelperHolder helperHolder;

    public ConfigHolder(SessionModule session, SharedHelperHolder sharedHelperHolder, SessionModule glyphSession) {
        session.getClass();
        sharedHelperHolder.getClass();
        glyphSession.getClass();
        this.helperHolder = sharedHelperHolder;
    }
}
