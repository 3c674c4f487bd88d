/*
 * Combines ScreenBase with ScreenComponent and adds no members.
 */
package app.screen;

import core.ScreenBase;

public interface ScreenContract extends ScreenBase, ScreenComponent {
}
