/*
 * Declares a read-only type string for implementing classes to expose.
 */
package app.typed

interface Typed {
    val type: String
}
