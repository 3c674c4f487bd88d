package app.player3

/**
 * App details for an ad request; AdUrlResolver builds one per request and writes the same details
 * (bundle, version, name) as query parameters.
 */
class AdAppInfo
