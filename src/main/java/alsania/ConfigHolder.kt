package alsania

/**
 * Player-wide values handed to the player's component next to its PlayerConfig; the licence check
 * sends [licenseKey] to the licensing server.
 */
class ConfigHolder(val licenseKey: String?)
