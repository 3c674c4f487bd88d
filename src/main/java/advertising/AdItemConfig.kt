package advertising

/**
 * The ad item that a scheduleAd call of the player's ad API takes (AdPlayerControls). No file reads
 * a member of it.
 */
interface AdItemConfig
