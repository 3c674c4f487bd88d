package app.ads

/**
 * What app/ads/ComponentProvider.kt builds as its case 3 (only the left-out app/di2/AppComponent3 asks it); held by no file, no member is called.
 */
class GalveZoTracker
