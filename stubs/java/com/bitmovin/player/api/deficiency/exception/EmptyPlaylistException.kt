// STAND-IN for the player SDK's com.bitmovin.player.api.deficiency.exception.EmptyPlaylistException
// (not in the first commit): PlayerImpl.load throws it for a playlist without sources, before the
// current source is touched.
package com.bitmovin.player.api.deficiency.exception

class EmptyPlaylistException : IllegalArgumentException("The playlist must contain at least one source.")
