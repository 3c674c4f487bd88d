package viewing

/**
 * The listener a ViewingWindowController is given for its viewing direction. No file calls a
 * member of it.
 */
interface ViewingCallback
