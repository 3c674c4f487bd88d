/*
 * Describes an ad source as inline VAST XML, an ad tag URI or custom data, along with redirect and
 * multiple-ad flags.
 */
package ads.vast.model

import xml.XmlNode

data class AdSource(
    val id: String?,
    val allowMultipleAds: Boolean,
    val followRedirects: Boolean?,
    val vastAdData: XmlNode?,
    val adTagUri: AdTagUri?,
    val customAdData: CustomAdData?
)
