/*
 * Three target values that the Settings2 methods use to route a log message.
 */
package app.logging4;

public enum LogSource {

    USER,

    MAINTAINER,

    TELEMETRY;

}
