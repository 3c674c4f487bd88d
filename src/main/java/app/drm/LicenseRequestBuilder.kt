package app.drm

/**
 * Builds the player's DRM licence requests; the player graph hands one to DrmSessionFactory, which
 * passes it on with each source's DRM context (MediaDrmProvider). No caller calls a member of it.
 */
interface LicenseRequestBuilder
