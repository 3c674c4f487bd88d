package ads.api

import ads.model.AdSurvey
import ads.model.AdSystem
import ads.model.AdTagUrlHolder
import ads.model.Advertiser
import ads.model.Creative

/** The VAST data of an ad beyond its media details (implemented by ads.manager.AdController and app.serialization2.AdDataSurrogate). */
interface AdData : AdTagUrlHolder {
    val dealId: String?
    val adTitle: String?
    val adSystem: AdSystem?
    val wrapperAdIds: Array<String>
    val adDescription: String?
    val advertiser: Advertiser?
    val apiFramework: String?
    val creative: Creative?
    val codec: String?
    val minSuggestedDuration: Double?
    val survey: AdSurvey?
}
