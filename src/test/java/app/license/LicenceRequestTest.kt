package app.license

import alsania.HttpPostRequest
import alsania.HttpResponse
import alsania.SuccessResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.server.StubServer
import java.net.URL
import java.nio.file.Path

/**
 * The licence call as LicenseManager.fetchLicense sends it (JSON body, Origin header, POST through
 * HttpPostRequest), against the stub licensing server, which refuses every licence.
 */
class LicenceRequestTest {
    @Test
    fun licenceCallToTheStubServerComesBackRefused() = runBlocking {
        val server = StubServer.start(0, Path.of("stubs/server/data"))
        try {
            val callData = LicenseCallData("com.velnemex.ethanol.tv", null)
            val body = Json.encodeToString(LicenseCallData.serializer(), callData)
            val url = URL("http://127.0.0.1:${server.port()}/licensing/licensing")
            val headers = mapOf("Origin" to "http://${callData.domain}")
            @Suppress("UNCHECKED_CAST")
            val response = withContext(
                Dispatchers.IO,
                HttpPostRequest(url, body, 40000L, headers, null) as suspend CoroutineScope.() -> HttpResponse
            )
            assertTrue(response is SuccessResult)
            val parsed = Json.decodeFromString(LicenseCallResponse.serializer(), response.body!!)
            // Anything but "granted" is a refusal for the licence check.
            assertEquals("denied", parsed.status)
        } finally {
            server.stop()
        }
    }
}
