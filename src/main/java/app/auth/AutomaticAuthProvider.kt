package app.auth

import android.content.Context
import android.provider.Settings
import android.util.Log
import app.api.AuthApi
import app.dispatch.SessionTracker
import logging.Logger2
import app.report.ErrorReporter
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.repository.rmc.data.User
import com.velnemex.ethanol.repository.rmc.impl.AnonymousCredsEntity
import com.velnemex.ethanol.repository.rmc.impl.AnonymousCredsRequest
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.SocketTimeoutException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Service responsable de tenter une authentification automatique.
 */
class AutomaticAuthProvider(
    val context: Context,
    val errorReporter: ErrorReporter,
    val sessionTracker: SessionTracker
) {
    /**
     * Both are lazy, so the reflection-based adapter is built only on the first anonymous login.
     */
    val moshi = lazy { Moshi.Builder().add(KotlinJsonAdapterFactory()).build() }
    val jsonAdapter = lazy { moshi.value.adapter(AnonymousCredsRequest::class.java) }

    /**
     * Only appId "sfr" tries the partner token. "retail" returns null without any attempt, and
     * every other appId goes straight to anonymous login. Every failed partner attempt also falls
     * through to anonymous login.
     */
    internal suspend fun loginAutomatically(
        api: AuthApi,
        buildUidSalt: String,
        appId: String
    ): User? {
        // 1. On ne tente pas d'auth transparente pour les autres providers (retail, etc)
        if (appId == "retail") return null
        if (appId == "sfr") {

            // 2. Essayer d'avoir le Token Transactionnel SFR (Action sur le système externe)
            val sfrToken = withContext(Dispatchers.IO) { TokenFetchLambda(context)() }
            // A null fetch result, a false validity flag and a null token all count as failure.
            val token = sfrToken?.token

            // Si failed on retourne directement une erreur et on passe à l'authent anonyme
            // "Signaler une erreur : SFR Credential Transactional Token not returned"
            if (sfrToken?.isValid != true || token == null) {
                Log.w(
                    "AutomaticAuthProvider",
                    "SFR token non recu ou invalide, impossible de se connecter en transparent report error 50012",
                    null
                )
                // Execution continues below to the anonymous login after reporting.
                errorReporter.invoke("50012")

            } else {

                try {
                    // 3. Envoyer le token au RMC/BFM puis récuperer les tokens (Action sur notre système)
                    val apiResult = api.loginWithSfrToken(token)

                    apiResult.let {
                        val statusCode = it.code()
                        // The URL and status are read before the body check so that tracking gets
                        // them on failure too.
                        val requestUrl = it.raw().request.url.toString()
                        val response = it.body()
                        // 4. Retourner l'objet user si succes. Tracker et monitoring + passage à l'authent anonyme si fail
                        if (it.isSuccessful && response != null) {
                            val userTokens = response.rmcBfmToken
                            val sfrData = response.sfrData
                            val newUser = User(
                                accessToken = userTokens.accessToken,
                                refreshToken = userTokens.refreshToken,
                                idToken = userTokens.idToken,
                                authMethod = AuthMethod.TRANSPARENT,
                                partnerUserId = sfrData.partnerUserId,
                                adsId = sfrData.adsId
                            )
                            // Success is tracked here and failure in the else branch, so each
                            // attempt is tracked exactly once.
                            sessionTracker.trackSession(requestUrl, statusCode, true)
                            Logger2.log("AutomaticAuthProvider", "Successfully logged in via SFR Transparent Auth")
                            return newUser
                        }
                        else {
                            sessionTracker.trackSession(requestUrl, statusCode, false)
                            // 5. Error dans le log + passage au nonAuth + remonté d'erreur si besoin.
                            when (statusCode) {
                                // Only auth rejections get their own code. A 2xx with an empty
                                // body lands in the else branch and reports 50015.
                                400,401,403 -> {
                                    Log.w("AutomaticAuthProvider", "Report sfr error 50013", null)
                                    errorReporter.invoke("50013")
                                }
                                in 500..599 -> {
                                    Log.w("AutomaticAuthProvider", "Report sfr error 50015", null)
                                    errorReporter.invoke("50015")
                                }
                                else -> {
                                    Log.w("AutomaticAuthProvider", "Report sfr error 50015", null)
                                    errorReporter.invoke("50015")
                                }
                            }
                        }
                    }
                }
                // Gestion des Timeout : erreur dédiée
                catch (e: SocketTimeoutException) {
                    // This handler comes before the generic one so that timeouts keep their own
                    // code.
                    Log.w("AutomaticAuthProvider", "Report sfr error 50014", null)
                    errorReporter.invoke("50014")
                    Log.e("AutomaticAuthProvider", "SFR Transparent login failed (Timeout), will fallback to anonymous", e)
                }
                // Gestion des erreurs réseau ou inconnues
                catch (e: Exception) {
                    if (e is CancellationException) throw e
                    // Any other exception reports the generic code and falls back to anonymous
                    // login.
                    errorReporter.invoke("50015")
                    Log.e("AutomaticAuthProvider", "SFR Transparent login failed (Network/Unknown), will fallback to anonymous", e)
                }
            }
        }
        // 6. Si pas d'Auth transparent possible alors Auth Anonyme
        val response = loginAnonymously(api,buildUidSalt,appId)
        if (response != null) Logger2.log("AutomaticAuthProvider", "Successfully logged in via Anonymous Login ($appId)")
        // Sinon on retournera null
        return response
    }

    /**
     * Throws only on cancellation. An encryption failure, a non-2xx status, a missing body or missing tokens all
     * return null.
     */
    internal suspend fun loginAnonymously(
        api: AuthApi,
        buildUidSalt: String,
        appId: String
    ): User? {
        try {
            // 7. Calculer uid
            val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
            val uid = androidId
            // 8. Remplir la requete crypté
            val credsJson = jsonAdapter.value.toJson(
                AnonymousCredsRequest(
                    id = uid,
                    fai = appId,
                    clientId = buildUidSalt
                )
            )
            // Null means encryption failed, and no request is sent then.
            val encryptedCreds = encryptPayload(credsJson)
            if (encryptedCreds == null) {
                return null
            }
            // 9. Tenter le login anonyme RMC/BFM puis récuperer les tokens
            val apiResult = api.loginAnonymous(AnonymousCredsEntity(param = encryptedCreds))
            // 10. Remplir le user et le retourner ou null if failed
            if (apiResult.isSuccessful) {
                // A 2xx without a body or without tokens still returns null below.
                apiResult.body()?.tokens?.let { tokens ->
                    val userTokens = tokens
                    return User(
                        accessToken = userTokens.accessToken,
                        refreshToken = userTokens.refreshToken,
                        idToken = userTokens.idToken,
                        authMethod = AuthMethod.ANONYMOUS
                    )
                }
            }
            return null
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            Log.e("AutomaticAuthProvider", "Error during anonymous login fallback", e)
            return null
        }
    }

    /**
     * Crypte la payload pour le login anonyme.
     *
     * La clé est fournie en Hexadécimal.
     *
     * Le résultat est formaté en Hexadécimal.
     */
    fun encryptPayload(payload: String): String? {
        try {
            // Clé en Hexadécimal
            val hexKey = "YOUR_AES_KEY_HEX"

            // Each pair of hex digits becomes one byte. A non-hex character throws, and the catch
            // below returns null.
            val keyBytes = hexKey.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

            // AES accepts only 16, 24 or 32 key bytes. Any other length fails in init and returns
            // null.
            val secretKey = SecretKeySpec(keyBytes, "AES")
            val iv = ByteArray(12) // GCM standard IV size is 12 bytes (96 bits)
            // A fresh random IV on every call, since reusing an IV with the same key breaks GCM.
            SecureRandom().nextBytes(iv)

            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            // The 128-bit tag matches the 16 bytes split off below.
            val spec = GCMParameterSpec(128, iv)
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, spec)

            // doFinal returns ciphertext + tag
            val ciphertextAndTag = cipher.doFinal(payload.toByteArray())

            // Separate ciphertext and tag
            // Tag is the last 16 bytes
            val tagLengthBytes = 16
            // Example: a 50-byte payload gives 66 output bytes, with ciphertext at 0..49 and tag
            // at 50..65. The final packet is 12+16+50 = 78 bytes, or 156 hex characters.
            val ciphertext = ciphertextAndTag.copyOfRange(0, ciphertextAndTag.size - tagLengthBytes)
            // The tag is placed before the ciphertext, so the receiver must read the IV, then the
            // tag, then the ciphertext.
            val tag = ciphertextAndTag.copyOfRange(ciphertextAndTag.size - tagLengthBytes, ciphertextAndTag.size)

            // Construct packet: IV (12 bytes) + Tag (16 bytes) + Ciphertext
            val packet = iv + tag + ciphertext

            // Format result as Hexadecimal
            return packet.joinToString("") { "%02x".format(it) }
        } catch (e: Exception) {
            Log.e("AutomaticAuthProvider", "Encryption error", e)
            return null
        }
    }
}
