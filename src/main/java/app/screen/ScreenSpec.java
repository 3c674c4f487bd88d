/*
 * Interface extending L_2 that declares nothing further.
 */
package app.screen;

import Kg.L_2;

public interface ScreenSpec extends L_2 {
}
