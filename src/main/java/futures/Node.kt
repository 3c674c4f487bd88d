package futures

/**
 * One entry of a pending future's waiter stack (a waiting thread and the next waiter), as the
 * atomic helpers link and swap it.
 */
open class Node
