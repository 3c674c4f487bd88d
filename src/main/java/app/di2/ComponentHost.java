package app.di2;

import media.config.Player;

/**
 * Exposes the component factory and a Player, the latter returned by getTracker.
 */
public interface ComponentHost {
  ComponentFactory getFactory();

  Player getTracker();
}
