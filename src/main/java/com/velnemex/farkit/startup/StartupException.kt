/*
 * RuntimeException raised by startup code, built from a message or a cause.
 */
package com.velnemex.farkit.startup

/**
 * Startup exception.
 *
 */
class StartupException : RuntimeException {
    constructor(s: String): super(s) {}
    constructor(t: Throwable): super(t) {}
}
