/*
 * Holds a singleton instance and one shared DatadogLogger, built with a null argument when the
 * class loads.
 */
package app.logging4;

public final class Defaults {

    public static final Defaults INSTANCE = new Defaults();

    public static final datadog.logs.DatadogLogger logger = new datadog.logs.DatadogLogger(null);
}
