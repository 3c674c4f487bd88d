package app.util2;

/**
 * A module object of the ad player's component graph (app/di2/AppComponent): it backs the graph's
 * SwitchingProvider id 4, which only null-checks it and provides null (the ad player's
 * GraphFactory position 18); it carries no state of its own.
 */
public final class LicenseConfig {
}
