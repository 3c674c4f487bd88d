// STAND-IN for the player SDK's com.bitmovin.player.core.v1.MissingAttributeException (the SDK class
// is not in the first commit): thrown by the HLS thumbnail playlist parser when a required tag
// attribute is missing. The image track parser catches tag failures as IllegalStateException.
package com.bitmovin.player.core.v1

class MissingAttributeException(val attribute: String) : IllegalStateException("Missing attribute: $attribute")
