package network

import alsania.PlayerSource

/**
 * The source whose DRM licence requests a DRM session manager makes (DrmSessionFactory hands one
 * to the licence callback and to the MediaDrm provider of each source's session manager). No
 * caller reads a member of it beyond the source.
 */
class SourceRequestListener(val source: PlayerSource)
