// STAND-IN for the player SDK's com.bitmovin.player.core.stream.UnsupportedStreamTypeException (not in
// the first commit): the failure of building a media source for a stream type the player cannot
// play; MediaSourceHandler.loadSource reports it with the UnsupportedStreamType error code.
package com.bitmovin.player.core.stream

class UnsupportedStreamTypeException(message: String? = null) : Exception(message)
