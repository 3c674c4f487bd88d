/*
 * Runs the data layer's backend jobs through the use cases and SsoLoginManager against an
 * in-process HttpServer. The jobs covered are partner login, token refresh, page and section
 * loads, likes, resume-watching, user data, consent and deep links. Each test maps "METHOD path"
 * keys in routes to a canned status and body. The server records every request as one line in
 * requests, and the assertions match those lines by prefix, suffix or substring. startServer
 * points the backend URL property at the server before any repository is built, and it serves
 * STRUCTURE to every test.
 */
package app.auth

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.datastore.preferences.core.edit
import app.di.AppContainer
import app.model2.LikeList
import app.model2.SectionType
import app.model2.UserDatas
import app.report.ErrorReporter
import app.requests.AddLikedContentRequest
import app.requests.ConsentRequest
import app.requests.ConsentSaver
import app.requests.DeviceSettingFetcher
import app.requests.ProgramFetcher
import app.state.RepositoryCollection
import app.usecase.ArticleEndpoint
import app.usecase.CheckFollowStatusUseCase
import app.usecase.DeeplinkRequest
import app.usecase.DeeplinkResolveUseCase
import app.usecase.FetchArticleUseCase
import app.usecase.FetchProfileUseCase
import app.usecase.FetchThreadUseCase
import app.usecase.GetPageSectionParams
import app.usecase.HomeFeedUseCase
import app.usecase.ProfileEndpoint
import app.usecase.WatchTimeRequest
import com.sun.net.httpserver.HttpServer
import com.velnemex.ethanol.repository.rmc.data.AuthMethod
import com.velnemex.ethanol.repository.rmc.data.User
import java.net.InetSocketAddress
import java.util.Base64
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The backend jobs of the data layer, run through the use cases and the auth repository against an
 * HTTP server on 127.0.0.1 that answers the paths of /work/tools/api-paths.md.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BackendJobsTest {

    private lateinit var server: HttpServer
    /**
     * Holds one line per request, in the form "METHOD path?rawQuery body
     * auth=AuthorizationHeader". A request with no query gives "?null", and one with no
     * Authorization header ends in "auth=null", which the unauthenticated checks match on.
     */
    private val requests = CopyOnWriteArrayList<String>()
    /**
     * Keys hold the method and path only, with the query dropped, so page_id=accueil and
     * page_id=video-1 both get the same PAGE body.
     */
    private val routes = ConcurrentHashMap<String, Pair<Int, String>>()

    @Before
    fun startServer() {
        // Port 0 lets the system pick a free port; the chosen port is read back from
        // server.address when the property is set.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        server.createContext("/") { exchange ->
            val body = exchange.requestBody.readBytes().decodeToString()
            val key = exchange.requestMethod + " " + exchange.requestURI.path
            requests += "$key?${exchange.requestURI.rawQuery} $body auth=${exchange.requestHeaders.getFirst("Authorization")}"
            // Any key without a route gets a 404 with the body "not found".
            val (code, response) = routes[key] ?: (404 to "not found")
            if (code == 204) {
                // A length of -1 tells HttpServer that no body follows; the exchange is closed
                // directly because no response stream is written.
                exchange.sendResponseHeaders(204, -1)
                exchange.close()
            } else {
                val bytes = response.toByteArray()
                exchange.sendResponseHeaders(code, bytes.size.toLong())
                // The declared length equals the number of bytes written, and use closes the
                // response stream once they are sent.
                exchange.responseBody.use { it.write(bytes) }
            }
        }
        server.start()
        // Set after start so that the URL holds the real port; every test builds its repository
        // only after this point.
        System.setProperty(ServiceFactory.BACKEND_URL_PROPERTY, "http://127.0.0.1:${server.address.port}")
        // Each test serves the structure, so config loads find a route without the test adding
        // one.
        routes["GET /v1/structure"] = 200 to STRUCTURE
    }

    @After
    fun stopServer() {
        server.stop(0)
        // Cleared so that the next test's server sets its own port.
        System.clearProperty(ServiceFactory.BACKEND_URL_PROPERTY)
    }

    /**
     * Writes the user as JSON under BACKUP_USER_KEY in the repository's DataStore, so the next
     * request starts from this user's tokens.
     */
    private fun storeBackupUser(repo: SsoLoginManager, user: User) {
        runBlocking {
            with(repo.dependencies) { repo.dependencies.context.dataStore }.edit {
                it[UserRepository.BACKUP_USER_KEY] = repo.dependencies.userAdapter.toJson(user)
            }
        }
    }

    /**
     * "client-1" is the client id that the refresh request must carry. The market is "retail"
     * unless a test passes the partner market.
     */
    private fun repository(market: String = "retail") = SsoLoginManager(
        AutomaticAuthProvider(RuntimeEnvironment.getApplication(), ErrorReporter { }, NoTracking),
        RuntimeEnvironment.getApplication(),
        "client-1",
        market,
        ArrayList()
    )

    /**
     * Returns the first recorded line with this prefix; Kotlin's first throws
     * NoSuchElementException when no line matches, so a missing request fails the test here.
     */
    private fun request(prefix: String) = requests.first { it.startsWith(prefix) }

    @Test
    fun automaticLoginWithPartnerTokenAuthorisesContentRequests() {
        PartnerProvider.status = "VALID"
        Robolectric.setupContentProvider(PartnerProvider::class.java, "com.sfr.partner_api.user_provider")
        // The access token expires at 4 000 000 000 seconds, far ahead, so nothing after the login
        // needs a refresh.
        routes["POST /api/login/sfr"] = 200 to """{"rmcBfmTokens":{"access_token":"${jwt(4_000_000_000)}","refresh_token":"r","id_token":"id-sfr","expires_in":3600,"token_type":"Bearer"},"sfrData":{"partnerUserId":"p-1","adsId":"ads-1"}}"""
        routes["GET /v1/page"] = 200 to PAGE
        val repo = repository(market = "sfr")
        // Loading the page is the only call the test makes; the partner login asserted below
        // happens inside it.
        FetchArticleUseCase(RepositoryCollection(repo)).F(ArticleEndpoint("/v1/page?page_type=default&page_id=accueil"))
        // The login body carries PartnerProvider's default token "partner-token".
        assertTrue(request("POST /api/login/sfr").contains("token=partner-token"))
        // The page is authorised with the id_token from the login response, not with the access
        // token.
        assertTrue(request("GET /v1/page").endsWith("auth=Bearer id-sfr"))
        val stored = runBlocking { repo.dependencies.backupUserFlow.first() }
        // The login is stored as a TRANSPARENT backup user, with the partner user id taken from
        // the login response.
        assertEquals(AuthMethod.TRANSPARENT, stored?.authMethod)
        assertEquals("p-1", stored?.partnerUserId)
    }

    @Test
    fun expiredTokenIsRefreshedBeforeTheRequest() {
        val repo = repository()
        // jwt(1_000) expires 1 000 seconds after the epoch, so the stored user's token has expired
        // before the first request.
        storeBackupUser(repo, User(jwt(1_000), "old-refresh", "old-id", AuthMethod.ANONYMOUS))
        routes["POST /api/token"] = 200 to """{"access_token":"${jwt(4_000_000_000)}","refresh_token":"new-refresh","id_token":"new-id"}"""
        routes["GET /v1/page"] = 200 to PAGE
        FetchArticleUseCase(RepositoryCollection(repo)).F(ArticleEndpoint("/v1/page?page_id=accueil"))
        // The refresh is form-encoded: grant_type, then the old refresh token as code, then the
        // client id from repository().
        assertTrue(request("POST /api/token").contains("grant_type=refresh_token&code=old-refresh&client_id=client-1"))
        // The page request carries the id token from the refresh response.
        assertTrue(request("GET /v1/page").endsWith("auth=Bearer new-id"))
    }

    @Test
    fun tokenWithUrlSafePayloadAuthorisesContentRequests() {
        // Base64url of {"name":"Zoé",...} holds a '_', which the plain Base64 alphabet lacks.
        val payload = Base64.getUrlEncoder().withoutPadding().encodeToString("""{"name":"Zoé","exp":4000000000}""".toByteArray())
        // exp 4000000000 lies far ahead and no /api/token route is mapped, so the stored id token
        // has to be sent as it is.
        val user = User("e30.$payload.sig", "r", "id-zoe", AuthMethod.ANONYMOUS)
        val repo = repository()
        storeBackupUser(repo, user)
        routes["GET /v1/page"] = 200 to PAGE
        FetchArticleUseCase(RepositoryCollection(repo)).F(ArticleEndpoint("/v1/page?page_id=accueil"))
        assertTrue(request("GET /v1/page").endsWith("auth=Bearer id-zoe"))
        // The expiry check has to read the URL-safe payload to find the future exp.
        assertFalse(user.isTokenExpired())
    }

    @Test
    fun invalidPartnerTokenIsReportedAndNoPartnerLoginIsTried() {
        // The cursor now reports EXPIRED instead of VALID in its status column.
        PartnerProvider.status = "EXPIRED"
        val reported = CopyOnWriteArrayList<String>()
        // Built inline rather than through repository() so that the reporter can collect the
        // reported codes.
        val repo = SsoLoginManager(
            AutomaticAuthProvider(RuntimeEnvironment.getApplication(), ErrorReporter { reported += it }, NoTracking),
            RuntimeEnvironment.getApplication(), "client-1", "sfr", ArrayList()
        )
        Robolectric.setupContentProvider(PartnerProvider::class.java, "com.sfr.partner_api.user_provider")
        routes["GET /v1/page"] = 200 to PAGE
        FetchArticleUseCase(RepositoryCollection(repo)).F(ArticleEndpoint("/v1/page?page_id=accueil"))
        // Exactly one report, with the code "50012", and nothing else.
        assertEquals(listOf("50012"), reported)
        // No partner login is attempted when the provider's status is not valid.
        assertTrue(requests.none { it.startsWith("POST /api/login/sfr") })
        // The anonymous fallback cannot encrypt with the placeholder key, so the page goes out unauthenticated.
        assertTrue(request("GET /v1/page").endsWith("auth=null"))
    }

    @Test
    fun failedRefreshLogsTheAutomaticUserOut() {
        val repo = repository()
        runBlocking {
            with(repo.dependencies) { repo.dependencies.context.dataStore }.edit {
                it[UserRepository.BACKUP_USER_KEY] = repo.dependencies.userAdapter.toJson(User(jwt(1_000), "old", "old-id", AuthMethod.ANONYMOUS))
                // The backup user and the current user hold the same expired token, so the page
                // request has to refresh first.
                it[UserRepository.USER_KEY] = repo.dependencies.userAdapter.toJson(User(jwt(1_000), "old", "old-id", AuthMethod.ANONYMOUS))
            }
        }
        // The route answers with status 200 but an error body; the assertions below show the
        // repository treats this as a failed refresh.
        routes["POST /api/token"] = 200 to """{"status":"ERROR","error_code":"invalid_grant"}"""
        routes["GET /v1/page"] = 200 to PAGE
        FetchArticleUseCase(RepositoryCollection(repo)).F(ArticleEndpoint("/v1/page?page_id=accueil"))
        assertTrue(request("GET /v1/page").endsWith("auth=null"))
        // After the failed refresh there is no current user, and the page goes out without an
        // Authorization header.
        assertNull(repo.user)
    }

    @Test
    fun pageSectionAndPlayerPageLoads() {
        routes["GET /v1/page"] = 200 to PAGE
        routes["GET /v1/section"] = 200 to LIST_SECTION
        val repos = RepositoryCollection(repository())
        val page = FetchArticleUseCase(repos).F(ArticleEndpoint("/v1/page?page_id=accueil"))
        // Only the list section is kept; the player section is dropped from a content page.
        assertEquals(listOf("rail-1"), page.sections.map { it.id })
        // The kept section's "rail" type maps to SectionType.RAIL, and its items' "titre" maps to
        // title.
        assertEquals(SectionType.RAIL, page.sections.first().type)
        assertEquals("Item 1", page.sections.first().items.first().title)
        val section = FetchThreadUseCase(repos).F(GetPageSectionParams("/v1/section?section_id=rail-1"))
        // The section route returns LIST_SECTION with its two items.
        assertEquals(2, section?.items?.size)
        val playerPage = FetchProfileUseCase(repos).F(ProfileEndpoint("/v1/page?page_id=video-1"))
        // The player section's video url becomes the stream URL, and the page's list section
        // becomes the recommendations.
        assertEquals("http://127.0.0.1/video.m3u8", playerPage.video.videoInfo?.streamUrl)
        assertEquals("rail-1", playerPage.recommendations?.id)
    }

    @Test
    fun failedLikeAddGivesTheHttpCodeWithAnEmptyList() {
        routes["POST /v1/interactions/aimer/d"] = 500 to "{}"
        val repos = RepositoryCollection(repository())
        // A 500 answer gives an empty list paired with the HTTP code, with no exception thrown.
        assertEquals(LikeList(emptyList(), 500), ProgramFetcher(repos).F(AddLikedContentRequest("/v1/interactions/aimer/d")))
    }

    @Test
    fun continueWatchingListAndProgressSave() {
        val repo = repository()
        // The container gets its config from the STRUCTURE route before the use cases run.
        val container = AppContainer(RepositoryCollection(repo)).apply { config = runBlocking { repo.loadConfig() } }
        routes["GET /v1/interactions/reprise-de-lecture"] = 200 to """{"reprise_de_lecture":[{"id":"a","progress":12,"duration":120.0}]}"""
        routes["POST /v1/interactions/reprise-de-lecture/a"] = 200 to "{}"
        val items = HomeFeedUseCase(container.repositoryCollection, container).F(null)
        // The single item's progress, 12, comes from the route's reprise_de_lecture list.
        assertEquals(12, items?.single()?.progress)
        // Saving a progress of 42 returns true on a 200 answer.
        assertTrue(CheckFollowStatusUseCase(container.repositoryCollection).F(WatchTimeRequest("/v1/interactions/reprise-de-lecture/a", 42)))
        assertTrue(request("POST /v1/interactions/reprise-de-lecture/a").contains("""{"progress":42}"""))
    }

    @Test
    fun failedUserDataConsentAndDeepLink() {
        val repo = repository()
        val container = AppContainer(RepositoryCollection(repo)).apply { config = runBlocking { repo.loadConfig() } }
        val repos = container.repositoryCollection
        routes["GET /v1/user"] = 401 to "{}"
        // A failed load gives an empty placeholder carrying the HTTP code.
        assertEquals(401, (DeviceSettingFetcher(repos, container).F(null) as UserDatas).errorCode)

        routes["PUT /v1/user"] = 200 to "{}"
        ConsentSaver(repos).F(ConsentRequest("CONSENT"))
        // The consent string goes into the PUT body under the key "x-consent-string".
        assertTrue(request("PUT /v1/user").contains("""{"x-consent-string":"CONSENT"}"""))

        routes["POST /v1/deeplink/translate"] = 200 to """{"endpoint":"/v1/page?page_type=default&page_id=video-1"}"""
        val endpoint = DeeplinkResolveUseCase(repos).F(DeeplinkRequest("app://video/1"))
        // The endpoint field of the translate response is returned unchanged.
        assertEquals("/v1/page?page_type=default&page_id=video-1", endpoint)
        assertTrue(request("POST /v1/deeplink/translate").contains("""{"link":"app://video/1"}"""))

    }

    /** The partner box's token provider: one valid token. */
    class PartnerProvider : ContentProvider() {
        companion object {
            /**
             * These companion values are read on every query and are shared by all instances and
             * all tests in the JVM, so a test sets them before registering the provider.
             */
            var status = "VALID"
            var token = "partner-token"
        }

        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor =
            MatrixCursor(arrayOf("user_token", "user_token_status")).apply { addRow(arrayOf(token, status)) }
        /**
         * Only query is used by the tests; every other operation returns null or 0.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?) = 0
    }

    /**
     * Drops every session tracking call.
     */
    private object NoTracking : app.dispatch.SessionTracker {
        override fun trackSession(url: String, statusCode: Int, success: Boolean) {}
    }

    companion object {
        /**
         * Builds a three-part token whose middle part is the standard Base64 of {"exp":exp}, with
         * the other two parts fixed. For example, jwt(1_000) is long expired and
         * jwt(4_000_000_000) is far from expiry.
         */
        fun jwt(exp: Long): String {
            val encoder = Base64.getEncoder()
            return "e30." + encoder.encodeToString("""{"exp":$exp}""".toByteArray()) + ".sig"
        }

        const val STRUCTURE = """{"config":{"version":"1","endpoint":{"recherche":"/v1/page?page_type=recherche&page_id=recherche","screensaver":"/v1/page?page_type=default&page_id=screensaver","appairage":"/v1/page?page_type=appairage&page_id=appairage","user":"/v1/user","interaction":{"plus-info":"/v1/interactions/plus-info/{{assetId}}","clic":"/v1/interactions/clic/{{assetId}}","commencer":"/v1/interactions/commencer/{{assetId}}","partager":"/v1/interactions/partager/{{assetId}}","terminer":"/v1/interactions/terminer/{{assetId}}","supression_reprise_de_lecture":"/v1/interactions/reprise-de-lecture","supression_ma_liste":"/v1/interactions/favoris","reprise-de-lecture":"/v1/interactions/reprise-de-lecture","favoris":"/v1/interactions/favoris","aimer":"/v1/interactions/aimer"}}},"theme":{"primary_background_color":"#000000","primary_brand_color":"#ff0000","logo":{"url":"http://127.0.0.1/logo.png","alt":"logo"},"marque":"RBP"},"menu":[{"titre":"Accueil","icone":"home","icone_active":"home","page_id":"accueil","endpoint":"/v1/page?page_type=default&page_id=accueil","active":true,"authent":false}]}"""

        const val LIST_SECTION = """{"id":"rail-1","titre":"Rail","type":"rail","endpoint":"/v1/section?section_id=rail-1","items":[{"id":"i1","titre":"Item 1","background_image":null,"contenu":null},{"id":"i2","titre":"Item 2","background_image":null,"contenu":null}]}"""

        /**
         * Holds a player section followed by LIST_SECTION, so a page load shows which section
         * types a content page keeps.
         */
        const val PAGE = """{"id":"accueil","titre":"Accueil","sections":[{"id":"player","type":"player","titre":"Video","video":{"id":"v1","url":"http://127.0.0.1/video.m3u8","format":"hls","sprites":null,"integrations":{"spring_serve":{"url":"http://127.0.0.1/ads","parametres":{}},"av_insights":{}},"drm":null,"is_live":false,"background_image":null,"debut_live":null,"fin_live":null}},$LIST_SECTION],"analytics":{"page":"accueil"},"integrations":null}"""
    }
}
