/*
 * A Clock that reports wall-clock milliseconds from System.currentTimeMillis.
 */
package app.clock2;

public final class SystemClock2 extends Clock {
    @Override
    public final long currentMillis() {
        return System.currentTimeMillis();
    }
}
