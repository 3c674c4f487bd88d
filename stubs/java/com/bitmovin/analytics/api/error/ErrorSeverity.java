// Stand-in for the Bitmovin analytics SDK's ErrorSeverity (not served by Maven Central): only the
// type is named by the app's code.
package com.bitmovin.analytics.api.error;

public enum ErrorSeverity {
}
