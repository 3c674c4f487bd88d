/*
 * Declares one abstract method that returns the current time in milliseconds.
 */
package app.clock2;

public abstract class Clock {
    public abstract long currentMillis();
}
