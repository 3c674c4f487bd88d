package viewing

import kotlinx.serialization.Serializable

/**
 * A relative change of the VR viewing direction, as ViewingWindowController takes it and the
 * player's JavaScript bridge decodes it from JSON (default-constructed when none is given). No
 * file reads a member of it.
 */
@Serializable
class ViewingDirectionChange
