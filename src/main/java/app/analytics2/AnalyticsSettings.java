/*
 * Settings contract: a host string, a type string and an integer version.
 */
package app.analytics2;

public interface AnalyticsSettings {
    String getHost();

    String getType();

    int getVersion();
}
