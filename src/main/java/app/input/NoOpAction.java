/*
 * Action whose execute does nothing, shared through a single instance.
 */
package app.input;

public final class NoOpAction implements Action {
   public static final NoOpAction INSTANCE = new NoOpAction();

   public void execute() {
   }
}
