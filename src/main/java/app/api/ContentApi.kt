/*
 * Each call is a suspending Retrofit call. Calls returning an entity directly throw Retrofit's
 * HttpException on a non-2xx status, and calls wrapped in Response leave the status check to the
 * caller. Endpoint-driven calls pass the backend's string as @Url: an absolute URL replaces the
 * base URL, while a relative one is resolved against it. The remaining calls use fixed paths under
 * the base URL.
 */
package app.api

import com.velnemex.ethanol.repository.rmc.data.DeleteInteractionRequest
import com.velnemex.ethanol.repository.rmc.impl.ContinueWatchingEntity
import com.velnemex.ethanol.repository.rmc.impl.ContinueWatchingProgressBody
import com.velnemex.ethanol.repository.rmc.impl.FavoritesListEntity
import com.velnemex.ethanol.repository.rmc.impl.LikesListEntity
import com.velnemex.ethanol.repository.rmc.impl.MediarithmicsKeysEntity
import com.velnemex.ethanol.repository.rmc.impl.MosaicPageEntity
import com.velnemex.ethanol.repository.rmc.impl.PageEntity
import com.velnemex.ethanol.repository.rmc.impl.PageListSectionEntity
import com.velnemex.ethanol.repository.rmc.impl.PagePlayerSectionEntity
import com.velnemex.ethanol.repository.rmc.impl.SearchPageEntity
import com.velnemex.ethanol.repository.rmc.impl.SettingsEntity
import com.velnemex.ethanol.repository.rmc.impl.StructureEntity
import com.velnemex.ethanol.repository.rmc.impl.TranslationUrlRequestEntity
import com.velnemex.ethanol.repository.rmc.impl.TranslationUrlResponseEntity
import com.velnemex.ethanol.repository.rmc.impl.UserDatasEntity
import com.velnemex.ethanol.repository.rmc.impl.UserUpdateRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * The content backend. Pages, sections and user lists are fetched from the endpoint strings that the
 * backend itself hands out (menu items, config endpoints, section and CTA endpoints), so those calls
 * take the endpoint as the request URL. The fixed paths get the "v1" prefix from the client's version
 * interceptor.
 */
internal interface ContentApi {

    /**
     * This is a fixed path resolved against the base URL, and it is unwrapped, so any failure
     * status surfaces as an exception.
     */
    @GET("structure")
    suspend fun getStructure(): StructureEntity

    @GET("mediarithmics/keys")
    suspend fun getMediarithmicsKeys(): MediarithmicsKeysEntity

    /**
     * The endpoint string is used as given, with no path or query added to it.
     */
    @GET
    suspend fun getPage(@Url endpoint: String): PageEntity

    @GET
    suspend fun getMosaicPage(@Url endpoint: String): MosaicPageEntity

    @GET
    suspend fun getListSection(@Url endpoint: String): PageListSectionEntity

    @GET
    suspend fun getPlayerSection(@Url endpoint: String): PagePlayerSectionEntity

    @GET
    suspend fun getSearchPage(@Url endpoint: String): SearchPageEntity

    /**
     * Retrofit appends the three parameters to the endpoint as URL-encoded query pairs. If the
     * endpoint already carries a query, these pairs are added to it rather than replacing it.
     */
    @GET
    suspend fun search(
        @Url endpoint: String,
        @Query("page_type") pageType: String,
        @Query("page_id") pageId: String,
        @Query("q") query: String
    ): SearchPageEntity

    @GET
    suspend fun getSettings(@Url endpoint: String): SettingsEntity

    /**
     * The Response wrapper lets the caller react to an error status without catching an exception.
     */
    @GET
    suspend fun getUserDatas(@Url endpoint: String): Response<UserDatasEntity>

    @GET
    suspend fun getFavorites(@Url endpoint: String): FavoritesListEntity

    @GET
    suspend fun getLikes(@Url endpoint: String): LikesListEntity

    /**
     * This POST has no body, so the endpoint alone names the item to add. The answer is the
     * updated favourites list.
     */
    @POST
    suspend fun addFavorite(@Url endpoint: String): Response<FavoritesListEntity>

    /**
     * This works like addFavorite, but the answer is the updated likes list.
     */
    @POST
    suspend fun addLike(@Url endpoint: String): Response<LikesListEntity>

    @GET
    suspend fun getContinueWatching(@Url endpoint: String): ContinueWatchingEntity

    /**
     * The request is sent as a DELETE with no body, so the endpoint alone selects what is removed.
     */
    @DELETE
    suspend fun sendRequest(@Url endpoint: String): Response<Unit>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun deleteInteraction(@Url endpoint: String, @Body body: DeleteInteractionRequest): Response<Unit>

    /**
     * The progress body is serialized by the client's converter and posted to the endpoint that
     * the backend supplied.
     */
    @POST
    suspend fun updateContinueWatching(@Url endpoint: String, @Body body: ContinueWatchingProgressBody): Response<Unit>

    /**
     * This POST has no body, and only its status is of use.
     */
    @POST
    suspend fun resetSession(@Url endpoint: String): Response<Unit>

    /**
     * PUT goes to the fixed path "user", and its body carries only the fields being changed.
     */
    @PUT("user")
    suspend fun updateUser(@Body body: UserUpdateRequest): Response<Unit>

    /**
     * The call is unwrapped, so a failure status throws instead of giving a response.
     */
    @POST("deeplink/translate")
    suspend fun requestTranslationUrl(@Body body: TranslationUrlRequestEntity): TranslationUrlResponseEntity
}
