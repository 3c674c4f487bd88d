package app.login2

/**
 * An entry of the activity's injected set (ElementSet). Nothing in the app contributes an entry or
 * reads one back, so no narrower type is known.
 */
typealias Element = Any
