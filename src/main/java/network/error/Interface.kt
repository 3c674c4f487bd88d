package network.error

/**
 * What hands an error to the player's logger ([Logger2.onError]); the logger reads nothing of it.
 */
interface Interface
