package ads.model

/**
 * Configuration of an ad source (an ad item or a timeline source); written and read polymorphically.
 */
interface AdConfig
