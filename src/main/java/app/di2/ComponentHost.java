/*
 * Gives callers the component factory and the PlayerApi tracker from one host object.
 */
package app.di2;

import player.events.PlayerApi;

public interface ComponentHost {
  ComponentFactory getFactory();

  PlayerApi getTracker();
}
