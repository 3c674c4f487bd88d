package features

/**
 * The feature set PlayerImpl is constructed with. PlayerImpl takes it as a constructor argument
 * and reads nothing of it, and no other file names it, so it holds no members.
 */
class PlayerFeatures
