package loader

/**
 * Loads the resources of a class path.
 */
interface ResourceLoader
