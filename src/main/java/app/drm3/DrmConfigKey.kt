/*
 * Map key for cached DRM sessions: equal when UUID, license URL and keep-alive flag all match.
 */
package app.drm3

import java.util.UUID

data class DrmConfigKey(val uuid: UUID, val licenseUrl: String?, val shouldKeepDrmSessionsAlive: Boolean)
