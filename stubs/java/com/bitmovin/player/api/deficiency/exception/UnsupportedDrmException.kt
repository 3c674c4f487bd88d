// STAND-IN for the player SDK's com.bitmovin.player.api.deficiency.exception.UnsupportedDrmException
// (not in the first commit): thrown for a DRM config of a system the player cannot play
// (app/drm3/DrmSessionFactory, app/util5/PlayerUtils2), with a message and a cause, both optional.
package com.bitmovin.player.api.deficiency.exception

class UnsupportedDrmException(message: String?, cause: Throwable?) : Exception(message, cause)
