// Stand-in for the Didomi consent SDK's initialisation parameters (io.didomi.sdk), which no
// registry serves here: the fields the app passes.
package io.didomi.sdk

class DidomiInitializeParameters(
    val apiKey: String,
    val tvNoticeId: String? = null,
    val androidTvEnabled: Boolean = false,
)
