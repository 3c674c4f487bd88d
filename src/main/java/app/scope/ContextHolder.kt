package app.scope

import app.media2.CastContextHelper
import app.player5.PlaybackController

/**
 * The first text's ComponentFactory 9: the player and the cast context helper, handed together to
 * the buffer settings controller (ModuleFactory 14, its 4th input), which only keeps it.
 */
class ContextHolder(
    @JvmField val controller: PlaybackController,
    @JvmField val castContextHelper: CastContextHelper,
)
