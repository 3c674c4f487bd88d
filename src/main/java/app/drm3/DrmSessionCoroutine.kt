/*
 * Gets the cached DRM session for a config, building one from the player only when none matches.
 */
package app.drm3

import alsania.CastPlayerContract
import app.drm2.BaseDrmConfig

internal suspend fun DrmSessionFactory.acquireDrmSession(
    config: BaseDrmConfig,
    player: CastPlayerContract,
): CachedDrmSession = acquireSession(config) { createDrmSession(player) }
