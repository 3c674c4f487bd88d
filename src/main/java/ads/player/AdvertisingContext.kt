package ads.player

import xml.XmlNode

/**
 * The advertising context an ad source carries: an ad document already fetched and parsed (its
 * root node), which is sent to the ad SDK as the ad response instead of requesting the tag; null
 * when the tag is to be requested.
 */
data class AdvertisingContext(@JvmField val node: XmlNode?)
