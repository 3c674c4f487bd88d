/*
 * Plain data holders for the parts of a VAST ad: its system, impressions, pricing, advertiser,
 * parameters, viewability URL groups and verification resources. ViewableImpression is the one
 * TrackingGroup implementation here, and VastAd and Batch expose it through their trackingGroups
 * lists.
 */
package vast

/**
 * Each value is the lower-case VAST text of its type, and the constant names differ from it only
 * in case.
 */
enum class AdType(val value: String) { Video("video"), Audio("audio"), Hybrid("hybrid") }

data class AdSystem(val name: String, val version: String?)

data class Impression(val url: String, val id: String?)

data class Pricing(val model: String, val currency: String, val value: String)

data class Advertiser(val id: String?, val name: String)

data class AdParameters(val value: String, val xmlEncoded: Boolean?)

/** Groups of viewability URLs sharing one id. */
interface TrackingGroup {
    val id: String?
    val viewableUrls: List<String>
    val notViewableUrls: List<String>
    val undeterminedUrls: List<String>
}

data class ViewableImpression(
    override val id: String?,
    override val viewableUrls: List<String>,
    override val notViewableUrls: List<String>,
    override val undeterminedUrls: List<String>
) : TrackingGroup

/**
 * Every part is a list, so one vendor may carry several resources, tracking events and parameter
 * strings, or none.
 */
data class Verification(
    val vendor: String,
    val javaScriptResources: List<JavaScriptResource>,
    val executableResources: List<ExecutableResource>,
    val trackingEvents: List<VerificationTracking>,
    val verificationParameters: List<String>
)

data class JavaScriptResource(val browserOptional: Boolean?, val apiFramework: String, val url: String)

data class ExecutableResource(val apiFramework: String, val type: String, val url: String)

data class VerificationTracking(val event: String, val url: String)
