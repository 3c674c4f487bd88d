package app.scte

import app.typed.Typed

/**
 * An SCTE message among an event's metadata entries: a key and its value (the value may be
 * absent). Written through ScteMessageSerializer, which carries only key and value.
 */
data class ScteMessage(@JvmField val key: String, @JvmField val value: String?) : Typed {
    /**
     * The metadata type that SCTE metadata is reported under.
     */
    override val type: String
        get() = "SCTE"
}
