/*
 * Builds the ad request URL on the IO dispatcher from the caller's router URL and parameters. The
 * caller's parameters are merged with fixed device and app fields, the consent string, the user's
 * ads id and an optional hashed email. Placeholders in the channel name and router URL are
 * substituted, and every entry is appended as a query parameter.
 */
package app.player3

import android.content.Context
import android.net.Uri
import android.webkit.WebSettings
import app.brand.Brand
import app.di.AppContainer
import app.login2.AdvertisingIdProvider
import app.model2.UserInfos
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import config.SdkConfig
import io.didomi.sdk.Didomi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.security.MessageDigest

class AdUrlResolver(
    private val context: Context,
    private val appContainer: AppContainer,
    private val appConfig: SdkConfig,
) {
    /**
     * Computed once per instance, the first time fetchAdUrl reads it.
     */
    private val userAgent by lazy { WebSettings.getDefaultUserAgent(context) }

    suspend fun fetchAdUrl(routerUrl: String, params: Map<String, Any?>): String = withContext(Dispatchers.IO) {
        val brand = Brand.SFR
        val manager = AdAppInfo()
        val userRepository = appContainer.repositoryCollection.authRepository
        val user = userRepository.currentUser()
        // False when there is no current user, so the email stays empty.
        val isProfileEmail = user?.authMethod == AuthMethod.SSO
        val userRepo = appContainer.repositoryCollection.authRepository
        val userData = userRepo.currentUser()
        val userInfos = appContainer.userInfoStore.value as UserInfos?
        val email = if (isProfileEmail) {
            // A blank email counts as absent and yields an empty string.
            val rawEmail = userInfos?.email?.takeIf { it.isNotBlank() }
            val hashedValue = if (rawEmail != null) {
                // A null result from sha256 also becomes an empty string.
                sha256(rawEmail) ?: ""
            } else {
                ""
            }
            hashedValue
        } else {
            ""
        }
        // If the consent SDK is not ready or throws, the consent becomes an empty string instead
        // of failing the request.
        val consentResult = runCatching {
            Didomi.getInstance().currentUserStatus.consentString
        }
        val gdprString = if (consentResult.isSuccess) consentResult.getOrThrow() else ""
        val advertisingId = AdvertisingIdProvider.getAdvertisingId(context)
        // With the brand fixed as above, this takes the user's adsId, and is empty when there is
        // no user or no adsId.
        val defaultAdsId = if (brand == Brand.SFR) userData?.adsId ?: "" else advertisingId
        val currentTimeMillis = System.currentTimeMillis()
        // cb changes on every call.
        val eventData = mapOf(
            "cb" to currentTimeMillis,
            "w" to 1920,
            "h" to 1080,
            "env" to "smarttv",
            "gdpr_consent" to gdprString,
            "gdpr" to 1,
            "did" to defaultAdsId,
            "email" to email,
            "userid" to defaultAdsId,
            "app_bundle" to context.packageName,
            "appVersion" to appConfig.version,
            "app_id" to "YOUR_APP_ID",
            "app_name" to "exampleapp",
            "ua" to userAgent,
            "app_store_url" to "",
            "os" to "",
            "device_type" to 7,
            "omidpn" to "examplemedia",
            "omidpv" to "1.4"
        )
        val channelName = params["channel_name"]?.toString()?.let {
            it.replace("{{device-conf}}", "IPTV_example_device")
        }
        val modifiedParams = if (channelName != null) {
            params + ("channel_name" to channelName)
        } else {
            params
        }
        // Map plus lets the right side win, so a caller key such as "gdpr" is replaced by these
        // values.
        val filteredParams = modifiedParams + eventData
        val routerIdUri = routerUrl.replace("{{ROUTER_ID}}", "441")
        val routerIdUrlBuilder = Uri.parse(routerIdUri).buildUpon()

        // appendQueryParameter encodes each value and keeps any query already in routerUrl, so a
        // key present there is added a second time.
        filteredParams.forEach { entry ->
            // Whole-number doubles are written without a decimal part.
            val value = entry.value.let {
                // For example, 8.0 gives "8" and 8.5 stays "8.5", while a null value becomes the
                // text "null".
                if (it is Double && it % 1 == 0.0) it.toLong().toString() else it.toString()
            }
            routerIdUrlBuilder.appendQueryParameter(entry.key, value)
        }

        return@withContext routerIdUrlBuilder.build().toString()
    }

    /** Lower-case hex SHA-256 of the text, or null when the digest is not available. */
    private fun sha256(text: String): String? = runCatching {
        // Each byte becomes two hex digits, so 0x0a gives "0a" and the 32-byte digest gives 64
        // characters.
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }.getOrNull()
}
