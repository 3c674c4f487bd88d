/*
 * Reads the device advertising ID through Google Play services, stores it in
 * AdvertisingIdProvider's cache and returns it; a null ID or any exception yields an empty string.
 */
package app.login2

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.identifier.AdvertisingIdClient

class AdvertisingIdFetcher(
    private val context: Context
) {
    suspend operator fun invoke(): String {
        return try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            val gaid = info.id ?: ""
            AdvertisingIdProvider.setAdvertisingId(gaid)
            gaid
        } catch (e: Exception) {
            Log.w("AdvertisingTools", "Impossible de récupérer le GAID: ${e.message}", null)
            AdvertisingIdProvider.setAdvertisingId("")
            ""
        }
    }
}
