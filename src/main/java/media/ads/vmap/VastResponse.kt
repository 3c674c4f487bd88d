package media.ads.vmap

import loading.ParseConfig

/** The resolved ads of a VAST document of [version]; [config] holds how they were loaded. */
data class VastResponse(val version: Double, val ads: List<AdData>, val config: ParseConfig) : VmapElement
