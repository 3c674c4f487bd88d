/*
 * JsBridge that also exposes a current time and a time offset as doubles.
 */
package app.ads.flow;

import bridge.JsBridge;

public interface TimeSource extends JsBridge {

    double getCurrentTime();

    double getTimeOffset();
}
