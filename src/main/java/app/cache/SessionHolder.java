/*
 * Holds one PreferencesHolder, fixed at construction, in a public field.
 */
package app.cache;

import preferences.PreferencesHolder;

public final class SessionHolder {
    public final PreferencesHolder value;

    public SessionHolder(PreferencesHolder session) {
        this.value = session;
    }
}
