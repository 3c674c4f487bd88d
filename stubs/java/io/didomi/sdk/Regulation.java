// Stand-in for the Didomi consent SDK's regulation (io.didomi.sdk.Regulation), which no registry
// serves here.
package io.didomi.sdk;

public enum Regulation {
    NONE,
    GDPR,
    CCPA
}
