package stubs.server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.Base64;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class StubServerTest {
    private StubServer server;
    private final HttpClient client = HttpClient.newHttpClient();

    @Before
    public void start() throws Exception {
        server = StubServer.start(0, Path.of("stubs/server/data"));
    }

    @After
    public void stop() {
        server.stop();
    }

    private HttpResponse<String> call(String method, String path, String form) throws Exception {
        HttpRequest.Builder b = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + path))
                .header("Content-Type", "application/x-www-form-urlencoded");
        b.method(method, form == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(form));
        return client.send(b.build(), HttpResponse.BodyHandlers.ofString());
    }

    private Map<String, Object> post(String path, String form) throws Exception {
        HttpResponse<String> r = call("POST", path, form);
        assertEquals(200, r.statusCode());
        return StubServer.map(r.body());
    }

    @Test
    public void deviceCodeTurnsValidatedOnlyAfterThePairingPageIsCalled() throws Exception {
        Map<String, Object> code = post("/api/device/code", "client_id=tv&scope=openid");
        String poll = "grant_type=urn:ietf:params:oauth:grant-type:device_code&code=" + code.get("device_code") + "&client_id=tv";
        assertEquals("PENDING", post("/api/token", poll).get("status"));

        assertEquals(200, call("GET", "/api/pair?code=" + code.get("user_code"), null).statusCode());
        Map<String, Object> done = post("/api/token", poll);
        assertEquals("VALIDATED", done.get("status"));
        // The app reads exp with the plain Base64 decoder, so the payload must decode there.
        String payload = new String(Base64.getDecoder().decode(((String) done.get("access_token")).split("\\.")[1]), StandardCharsets.UTF_8);
        assertTrue(((Number) StubServer.map(payload).get("exp")).longValue() * 1000 > System.currentTimeMillis());
        // A consumed code cannot be used twice.
        assertEquals("ERROR", post("/api/token", poll).get("status"));

        HttpResponse<String> me = client.send(HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + server.port() + "/v1/user"))
                .header("Authorization", "Bearer " + done.get("id_token")).build(), HttpResponse.BodyHandlers.ofString());
        assertEquals(200, me.statusCode());
        assertTrue(me.body().contains("alice@example.com"));
    }

    @Test
    public void licenceCallIsAnsweredWithARefusal() throws Exception {
        HttpResponse<String> r = call("POST", "/licensing/licensing", "{\"domain\":\"com.velnemex.ethanol.tv\",\"key\":\"k\"}");
        assertEquals(200, r.statusCode());
        Map<String, Object> body = StubServer.map(r.body());
        assertTrue(!"granted".equals(body.get("status")) && body.get("message") != null);
    }
}
