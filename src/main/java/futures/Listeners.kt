package futures

/**
 * One entry of a pending future's listener stack, as the atomic helpers swap it.
 */
open class Listeners
