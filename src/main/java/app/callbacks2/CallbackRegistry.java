/*
 * Registers named preferences holders, keyed callbacks with a completion action, and named ad
 * callbacks with handlers.
 */
package app.callbacks2;

import app.actions.CompletionAction;
import app.batch.AdHandler;
import app.prefs.PreferencesHolder;

public interface CallbackRegistry {

  void registerPreferences(String name, PreferencesHolder callback);

  void registerCallback(String key, Object callback, CompletionAction runnable);

  void registerAd(String adName, AdCallback err, AdHandler exceptionLogger);
}
