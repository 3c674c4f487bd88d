package media.ads.vmap

import vast.Batch
import vast.VastAd

/** One resolved inline ad and the wrappers it was reached through, outermost first. */
data class AdData(val vastAd: VastAd, val batches: List<Batch>)
