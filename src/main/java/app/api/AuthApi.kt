/*
 * Each call is a suspending Retrofit call against the login backend's base URL. Calls that return
 * an entity directly throw Retrofit's HttpException on a non-2xx status, while calls wrapped in
 * Response return the status to the caller. Form-encoded calls send their @Field values as a
 * URL-encoded form, and the others send the @Body entity through the client's converter.
 */
package app.api

import com.velnemex.ethanol.repository.rmc.impl.ActivationCodeEntity
import com.velnemex.ethanol.repository.rmc.impl.AnonymousCredsEntity
import com.velnemex.ethanol.repository.rmc.impl.AnonymousResultEntity
import com.velnemex.ethanol.repository.rmc.impl.AuthenticationResultEntity
import com.velnemex.ethanol.repository.rmc.impl.ConsumeCodeEntity
import com.velnemex.ethanol.repository.rmc.impl.ForgotPasswordEntity
import com.velnemex.ethanol.repository.rmc.impl.LoginCredsEntity
import com.velnemex.ethanol.repository.rmc.impl.SFRTokenEntity
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The login backend: device pairing (activation code, then code consumption, also used with the
 * refresh_token grant), email login, forgotten password, and the automatic partner and anonymous logins.
 */
internal interface AuthApi {

    /**
     * Sends client_id and scope as form fields, and the returned entity is the input to
     * consumeCode.
     */
    @FormUrlEncoded
    @POST("device/code")
    suspend fun requestActivationCode(
        @Field("client_id") clientId: String,
        @Field("scope") scope: String
    ): ActivationCodeEntity

    /**
     * The refreshToken argument always goes out as the form field "code", so the caller must pass
     * a grantType that matches the kind of token given.
     */
    @FormUrlEncoded
    @POST("token")
    suspend fun consumeCode(
        @Field("grant_type") grantType: String,
        @Field("code") refreshToken: String,
        @Field("client_id") clientId: String
    ): ConsumeCodeEntity

    /**
     * Credentials travel as a body, not as form fields, and the caller must check isSuccessful
     * before reading the result.
     */
    @POST("login")
    suspend fun login(@Body creds: LoginCredsEntity): Response<AuthenticationResultEntity>

    /**
     * Only the status is of use, since the body is read as Unit.
     */
    @POST("forgot-password")
    suspend fun forgotPassword(@Body body: ForgotPasswordEntity): Response<Unit>

    @POST("login/anonymous")
    suspend fun loginAnonymous(@Body creds: AnonymousCredsEntity): Response<AnonymousResultEntity>

    /**
     * The partner token is sent as the single form field "token".
     */
    @FormUrlEncoded
    @POST("login/sfr")
    suspend fun loginWithSfrToken(@Field("token") token: String): Response<SFRTokenEntity>
}
