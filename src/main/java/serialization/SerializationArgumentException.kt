/*
 * An IllegalArgumentException subtype that adds nothing beyond its message.
 */
package serialization

class SerializationArgumentException(msg: String) : IllegalArgumentException(msg)
