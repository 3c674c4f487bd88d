/*
 * Contract for a callback that takes no arguments and returns nothing.
 */
package app.input;

public interface Action {
   void execute();
}
