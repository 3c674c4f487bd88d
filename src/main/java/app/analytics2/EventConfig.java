/*
 * Constant AnalyticsSettings implementation: DEFAULT and ALTERNATE are distinct instances, yet
 * every getter returns the same fixed host, type and version.
 */
package app.analytics2;

public final class EventConfig implements AnalyticsSettings {
    public static final EventConfig DEFAULT = new EventConfig();
    public static final EventConfig ALTERNATE = new EventConfig();

    @Override
    public final String getType() {
        return "event";
    }

    @Override
    public final int getVersion() {
        return 123456;
    }

    @Override
    public final String getHost() {
        return "collector.example";
    }
}
