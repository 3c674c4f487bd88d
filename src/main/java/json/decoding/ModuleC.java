package json.decoding;

/**
 * The sixth argument of ads.player.AdPlayerFactory: a module object of the player graph that the
 * graph hands to the ad player factory (ModuleConstants.sessionToken). The factory keeps it and
 * reads nothing of it, so it carries no state.
 */
public final class ModuleC {
}
